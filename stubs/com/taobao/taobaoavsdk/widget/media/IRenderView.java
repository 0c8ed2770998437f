// Stand-in for the media SDK's render surface.
package com.taobao.taobaoavsdk.widget.media;

public interface IRenderView {
    /** 0 fits the video inside the view, 1 fills the view (cropping), 3 stretches it. */
    void setAspectRatio(int aspectRatio);
}
