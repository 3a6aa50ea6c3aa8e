/*
 * Base for bottom sheet dialogs whose size and behavior come from overridable hooks. onCreate sets
 * the layout and calls initView. onStart applies the sheet layout and then sizes the window, so
 * both happen again on every start.
 */
package application.of.hidden.editlogo.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hidqwi.msow.lf.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseBottomSheetDialog extends BottomSheetDialog {

    protected BaseBottomSheetDialog(Context context) {
        super(context);
    }

    /**
     * 弹窗高度，大于0时同时作为 peek 高度（默认 -1）
     */
    public int getPeekHeight() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT. By default, applySheetLayout therefore
        // does nothing and onStart makes the window fill the height.
        return -1;
    }

    /**
     * 是否可滑动
     */
    public boolean isDraggable() {
        return false;
    }

    /**
     * 是否可取消（含点击外部）
     */
    public boolean isCancelable() {
        return false;
    }

    /**
     * 是否将 BottomSheet 高度设为 peek 高度
     */
    public boolean isFullHeight() {
        // Used only when getPeekHeight() is above 0.
        return true;
    }

    /**
     * BottomSheetLayout布局id
     */
    public abstract int getContentLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        initView();
    }

    public abstract void initView();

    public final void applySheetLayout() {
        int peekHeight = getPeekHeight();
        // Example: with a peek of 600 px the behavior peeks at 600, and the sheet's height is set
        // to 600 when isFullHeight() is true. onStart then sets the window height to 600 as well.
        if (peekHeight > 0) {
            View bottomSheet = findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                Intrinsics.checkNotNullExpressionValue(behavior, "from(bottomSheet)");
                behavior.setDraggable(isDraggable());
                behavior.setPeekHeight(peekHeight);
                // The max width is the screen width from the system display metrics, so the sheet
                // can span the full screen width.
                behavior.setMaxWidth(Resources.getSystem().getDisplayMetrics().widthPixels);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                if (isFullHeight()) {
                    layoutParams.height = peekHeight;
                }
                bottomSheet.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applySheetLayout();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getPeekHeight());
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Both flags come from isCancelable(), which is false by default, so neither back nor
            // an outside tap closes the sheet.
            setCanceledOnTouchOutside(isCancelable());
            setCancelable(isCancelable());
        }
    }
}
