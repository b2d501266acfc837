/*
 * Fluent builder for styled text. Each append records a text piece with a dimension resource id
 * for its size and a color resource id. build joins the pieces and gives each one its own
 * absolute-size and foreground-color span. Instances come from of(context), and the ids are
 * resolved against that context's resources only at build time.
 */
package com.talnevex.treasure.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class SpannableBuilder {
    private Context context;
    private List<SpanItem> spanItems;

    private SpannableBuilder(Context context) {
        this.context = context;
        this.spanItems = new ArrayList<>();
    }

    /**
     * Returns this for chaining; the pieces keep the order in which they were appended.
     */
    public SpannableBuilder append(String text, int size, int color) {
        spanItems.add(new SpanItem(text, size, color));
        return this;
    }

    public Spannable build() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // begin and end track each piece's range in the joined text: pieces "ab" then "cde" give
        // ranges 0 to 2 and 2 to 5.
        int begin = 0, end = 0;

        for (int i = 0; i < spanItems.size(); i++) {
            SpanItem si = spanItems.get(i);
            String text = si.getText();
            begin = end;
            end = begin + text.length();
            ssb.append(text);

            // The size is a dimension resource id converted to pixels, and the color is a color
            // resource id. A raw pixel size or color value in their place fails the resource
            // lookup.
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(si.getSize()));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(si.getColor()));
            ssb.setSpan(absoluteSizeSpan, begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(foregroundColorSpan, begin, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // With no appended pieces the result is an empty Spannable.
        return ssb;
    }

    /**
     * The only way to create a builder, because the constructor is private.
     */
    public static SpannableBuilder of(Context context) {
        return new SpannableBuilder(context);
    }

    /**
     * Holds one appended piece with its resource ids still unresolved.
     */
    private class SpanItem {
        private String text;
        private int size;
        private int color;

        public SpanItem(String text, int size, int color) {
            this.text = text;
            this.size = size;
            this.color = color;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public Context getContext() {
        return context;
    }
}
