// Stand-in for the Dinamic templating SDK (not served by any registry).
package com.taobao.android.dinamic.model;

/** The data and context that a template is bound with. */
public class DinamicParams {
}
