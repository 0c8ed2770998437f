// Stand-in for the media SDK: asked first when the player's view is clicked; true means handled.
package com.taobao.mediaplay.common;

public interface IRootViewClickListener {
    boolean hook();
}
