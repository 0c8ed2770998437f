// Stand-in for the Clarity SDK's font-table type that the tree's com.microsoft.clarity.d.j returns for "cmap".
package com.microsoft.clarity.d;

public class b extends h {

    public b(j fontFile) {
        super(fontFile);
    }
}
