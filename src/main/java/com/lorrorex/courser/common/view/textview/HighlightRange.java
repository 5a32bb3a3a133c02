package com.lorrorex.courser.common.view.textview;

/**
 * One highlighted part of a text: its range [start, end) in the shown text, its text, and the
 * spans laid over it (a colour, a click, or one span of either kind). A topic range also keeps the
 * forward it opens.
 */
public class HighlightRange {
    private int start;
    private int end;
    private String text;
    private String forward;
    private Object span;
    private Object foregroundSpan;
    private Object clickSpan;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public Object getSpan() {
        return span;
    }

    public void setSpan(Object span) {
        this.span = span;
    }

    public Object getForegroundSpan() {
        return foregroundSpan;
    }

    public void setForegroundSpan(Object foregroundSpan) {
        this.foregroundSpan = foregroundSpan;
    }

    public Object getClickSpan() {
        return clickSpan;
    }

    public void setClickSpan(Object clickSpan) {
        this.clickSpan = clickSpan;
    }
}
