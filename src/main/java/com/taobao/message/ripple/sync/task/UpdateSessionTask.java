/*
 * Handles session updates with exactly the store, re-read and event flow of NewSessionTask.
 */
package com.taobao.message.ripple.sync.task;

public class UpdateSessionTask extends NewSessionTask {
}
