package app.ui.sheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import b.a.a.A;
import b.a.a.z;
import b.l.a.k;
import b.l.a.v;

import c.f.b.c.e.h;

public abstract class BaseSheetDialog extends A {
    public LinearLayout contentLayout;
    public k activity;

    public BaseSheetDialog() {
    }

    /**
     * Both dialog kinds are handled the same way. Styles 1 and 2 only request feature 1, and style
     * 3 also adds flags 24 first. Every window gets the bar flag below.
     */
    @Override
    @SuppressLint({"RestrictedApi"})
    public void a(Dialog dialog, int i) {
        if (dialog instanceof z) {
            z zVar = (z) dialog;
            if (i == 1 || i == 2) {
                zVar.a(1);
            } else if (i == 3) {
                dialog.getWindow().addFlags(24);
                zVar.a(1);
            }
        } else if (i == 1 || i == 2) {
            dialog.requestWindowFeature(1);
        } else if (i == 3) {
            dialog.getWindow().addFlags(24);
            dialog.requestWindowFeature(1);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            try {
                int sdkInt = Build.VERSION.SDK_INT;
                // draws system bar backgrounds
                window.addFlags(Integer.MIN_VALUE);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void b(Bundle bundle) {
        this.I = true;
        e(bundle);
        v vVar = this.v;
        if (!(vVar != null && (vVar.p >= 1))) {
            if (v != null) {
                v.i();
            }
        }
        this.ba = this.A == 0;
        // The saved state overrides the defaults: 0, 0, true, the value computed above, and -1
        // when a key is absent.
        if (bundle != null) {
            this.Y = bundle.getInt("android:style", 0);
            this.Z = bundle.getInt("android:theme", 0);
            this.aa = bundle.getBoolean("android:cancelable", true);
            this.ba = bundle.getBoolean("android:showsDialog", this.ba);
            this.ca = bundle.getInt("android:backStackId", -1);
        }
        // activity is assigned only here and is null until this runs.
        this.activity = e();
    }

    @Override
    public Dialog g(Bundle bundle) {
        return new h(h(), this.Z);
    }
}
