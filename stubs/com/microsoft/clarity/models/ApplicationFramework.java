// Stand-in for the Clarity session-recording SDK: the UI framework of the app.
package com.microsoft.clarity.models;

public enum ApplicationFramework {
    Native
}
