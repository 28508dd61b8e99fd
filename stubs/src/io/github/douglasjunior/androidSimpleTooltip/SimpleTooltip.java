// Stand-in for io.github.douglasjunior.androidSimpleTooltip (android-simple-tooltip), which no registry
// here serves. Written from the app's calls only: a Builder taking the anchor, text, gravity, content
// layout, arrow/modal/animated flags and overlay colour, then build().show(). It shows the content layout
// with the text, placed on the anchor, over a shade of the overlay colour; a tap anywhere closes it.
// It is always modal and never draws an arrow nor animates (the app asks for just that).
package io.github.douglasjunior.androidSimpleTooltip;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SimpleTooltip {

    public final Builder builder;
    public Dialog dialog;

    public SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public final Context context;
        public View anchorView;
        public CharSequence text = "";
        public int gravity = Gravity.BOTTOM;
        public int contentLayoutId;
        public int textViewId;
        public boolean showArrow = true;
        public boolean modal;
        public boolean animated = true;
        public int overlayWindowBackgroundColor = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Gravity.CENTER centres the tooltip on the anchor; any other value puts it below. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The tooltip's layout and the id of its TextView, which gets the text. */
        public Builder contentView(int contentLayoutId, int textViewId) {
            this.contentLayoutId = contentLayoutId;
            this.textViewId = textViewId;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        /** Modal: the screen below takes no touches while the tooltip shows (always so here). */
        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder overlayWindowBackgroundColor(int color) {
            this.overlayWindowBackgroundColor = color;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }

    public void show() {
        Context context = builder.context;
        View content = LayoutInflater.from(context).inflate(builder.contentLayoutId, null);
        ((TextView) content.findViewById(builder.textViewId)).setText(builder.text);

        // A full-screen window: the overlay colour at 60 % keeps the screen in view behind it
        FrameLayout overlay = new FrameLayout(context);
        overlay.setBackgroundColor((builder.overlayWindowBackgroundColor & 0x00FFFFFF) | 0x99000000);
        overlay.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(overlay);
        overlay.setOnClickListener(view -> dismiss());
        // Placed once laid out: on the anchor's centre (CENTER) or under it, kept on screen
        content.post(() -> {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            builder.anchorView.getLocationOnScreen(anchor);
            overlay.getLocationOnScreen(origin);
            float x = anchor[0] - origin[0] + (builder.anchorView.getWidth() - content.getWidth()) / 2f;
            float y = builder.gravity == Gravity.CENTER
                    ? anchor[1] - origin[1] + (builder.anchorView.getHeight() - content.getHeight()) / 2f
                    : anchor[1] - origin[1] + builder.anchorView.getHeight();
            content.setX(Math.max(0, Math.min(x, overlay.getWidth() - content.getWidth())));
            content.setY(Math.max(0, Math.min(y, overlay.getHeight() - content.getHeight())));
        });
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
