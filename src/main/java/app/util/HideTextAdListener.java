/*
 * Extends b_2 with empty a(), a(int), c() and e() overrides and hides the wrapped TextView in d();
 * loadBannerAd attaches one to each new banner, wrapping the txtNoSpace view.
 */
package app.util;

import android.view.View;
import android.widget.TextView;

import c.f.b.b.a.b_2;

public final class HideTextAdListener extends b_2
{
    public final TextView textView;
    public HideTextAdListener(TextView textView) {
        super();
        this.textView=textView;
    }

    @Override
    public void a() {

    }

    @Override
    public void a(int code) {

    }

    @Override
    public void c() {

    }

    @Override
    public void d() {
        // GONE, so textView also stops taking layout space.
        textView.setVisibility(View.GONE);

    }

    @Override
    public void e() {

    }

}
