/*
 * Builds styled text by appending segments, each with an optional foreground color, background
 * color and font size, then turning them into spans. Each addString appends to texts and records a
 * token holding the segment's start and end, with lastIndex tracking the running length. toStyle
 * applies every token to one SpannableStringBuilder, and reset clears all three so the object can
 * be reused.
 */
package com.jalrovan.mumu.bean.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

public class TextStyle {
    private List<StringToken> stringTokens = null;
    private String texts = null;
    private int lastIndex = 0;

    public TextStyle(){
        stringTokens = new ArrayList<StringToken>();
        texts = "";
        lastIndex = 0;
    }

    public void reset(){
        stringTokens.clear();
        texts = "";
        lastIndex = 0;
    }

    /**
     * The number is appended as its decimal digits, not looked up as a resource; 42 appends "42".
     */
    public void addString(int text, String color, String bgColor) {
        addString(String.valueOf(text), color, bgColor, null);
    }
    public void addString(int text, String color, String bgColor, String fontSize) {
        addString(String.valueOf(text), color, bgColor, fontSize);
    }

    public void addString(String text, String color, String bgColor) {
        addString(text, color, bgColor, null);
    }
    public void addString(String text, String color, String bgColor, String fontSize) {
        // Empty or null text is skipped, so no zero-length token is recorded.
        if (TextUtils.isEmpty(text))
            return;

        texts += text;

        StringToken token = new StringToken();
        token.color = color;
        token.bgColor = bgColor;
        token.fontSize = fontSize;

        // Appending "ab" then "cde" records ranges 0 to 2 and 2 to 5, end exclusive.
        token.start = lastIndex;
        lastIndex += text.length();
        token.end = lastIndex;

        stringTokens.add(token);
    }

    public SpannableStringBuilder toStyle(){
        if(TextUtils.isEmpty(texts))
            return null;

        SpannableStringBuilder style= new SpannableStringBuilder(texts);
        for (StringToken token : stringTokens) {
            // fontSize must be an integer string, read as dip because the second argument is true;
            // a non-numeric size or an unparseable bgColor throws out of toStyle, while a bad
            // foreground color is skipped.
            if (token.fontSize != null)
                style.setSpan(new AbsoluteSizeSpan(Integer.parseInt(token.fontSize), true), token.start, token.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (token.bgColor != null)
                style.setSpan(new BackgroundColorSpan(Color.parseColor(token.bgColor)), token.start, token.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (token.color != null) {
                try {
                    // EXCLUSIVE_INCLUSIVE lets text inserted later at the end of the segment take
                    // its color.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor(token.color)), token.start, token.end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {
                }
            }
        }

        return style;
    }

    public class StringToken {
        String color = null;
        String bgColor = null;
        String fontSize = null;
        int    start = 0;
        int    end = 0;
    }
}
