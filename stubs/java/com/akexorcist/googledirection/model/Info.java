// Stand-in for the Google Direction library: a value as the text shown to the user.
package com.akexorcist.googledirection.model;

public final class Info {
    private final String text;

    public Info(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
