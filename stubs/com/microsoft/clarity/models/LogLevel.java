// Stand-in for the Clarity session-recording SDK: its own log levels.
package com.microsoft.clarity.models;

public enum LogLevel {
    Verbose, Debug, Info, Warning, Error, None
}
