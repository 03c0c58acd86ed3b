package tabs;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import io.sentry.X0_2;

/** Builds a custom-tab launch: b is a VIEW intent with the (empty) session extra, c the options. */
public final class TabsFactory {
    public final int kind;

    public TabsFactory(int kind) {
        this.kind = kind;
    }

    public X0_2 create() {
        Intent intent = new Intent("android.intent.action.VIEW");
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        return new X0_2(intent, ActivityOptions.makeBasic().toBundle());
    }
}
