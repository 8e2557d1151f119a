// Stand-in for Flipboard's bottomsheet BottomSheetLayout, written from the app's calls; not the library's
// code: a small replacement that shows one sheet view over its content, at the bottom.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private View sheetView;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void dismissSheet() {
        removeView(sheetView);
        sheetView = null;
    }

    public void showWithSheetView(View view) {
        if (isSheetShowing()) {
            dismissSheet();
        }
        sheetView = view;
        // The sheet is added at once, without the library's slide-in animation, dimming or peek
        // state.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }
}
