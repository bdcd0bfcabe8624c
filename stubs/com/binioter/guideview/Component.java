/*
 * Stand-in for the guideview library's Component (served by no registry): a view that a guide
 * shows beside its highlighted target. The anchor says on which side (2 above, 4 below, else over
 * the target), the fit position how it lines up with the target (16 start, 32 end, 48 centre),
 * and the offsets move it by so many pixels.
 */
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_TOP = 2;
    int ANCHOR_BOTTOM = 4;
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
