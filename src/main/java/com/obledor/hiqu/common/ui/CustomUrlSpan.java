/*
 * A clickable link span that, on click, starts WebActivity with its url in the "url" extra, for
 * WebActivity to load, instead of URLSpan's default of handing the url to another app.
 */
package com.obledor.hiqu.common.ui;

import android.content.Context;
import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.obledor.hiqu.ui.WebActivity;

/** A link that opens its url inside the app, in WebActivity. */
public class CustomUrlSpan extends URLSpan {
    private final Context context;

    public CustomUrlSpan(Context context, String url) {
        super(url);
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        context.startActivity(new Intent(context, WebActivity.class).putExtra("url", getURL()));
    }
}
