/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.oblaren.android.photoeditor.data.cache;

public class LruBitmapCache {

}
