package com.garratec.forms;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garratec.R;
import com.garratec.TestServer;
import com.garratec.Ui;
import com.garratec.WelcomeActivity;
import com.garratec.patient.main.DashboardActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The steps the form, quiz and transition tests share. */
final class Screens {

    private Screens() {
    }

    /** A guest's dashboard as WelcomeActivity's section button opens it. */
    static DashboardActivity guest(int button) {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        welcome.findViewById(button).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
    }

    /** The binding of the screen shown in content_main. */
    static <T extends ViewDataBinding> T screen(FragmentActivity activity) {
        return DataBindingUtil.getBinding(TestServer.shown(activity).getView());
    }

    /** The binding of the screen a tap opened, before the server's answer to it arrives. */
    static <T extends ViewDataBinding> T opened(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentById(R.id.content_main).getView());
    }

    /** The binding of a list's row, once the server's answer filled the list. */
    static <T extends ViewDataBinding> T row(RecyclerView list, int position) throws Exception {
        TestServer.await(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        T row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
        row.executePendingBindings();
        return row;
    }

    /** The texts of all the list's rows, each followed by "|". */
    static String texts(RecyclerView list) throws Exception {
        TestServer.await(() -> list.getAdapter() != null);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            all.append(Ui.texts(row(list, i).getRoot(), "|"));
        }
        return all.toString();
    }

    /** Taps the options (by position) of the pager's current question. */
    static void pick(ViewPager pager, int... options) throws Exception {
        TestServer.await(() -> pager.getAdapter() != null);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.count)).getText().toString().equals("" + (pager.getCurrentItem() + 1))) {
                View radio = page.findViewById(R.id.rg);
                ViewGroup group = radio.getVisibility() == View.VISIBLE ? (ViewGroup) radio : page.findViewById(R.id.cb);
                for (int option : options) {
                    group.getChildAt(option).performClick();
                }
                return;
            }
        }
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    /** Taps the button and lets the answer of the save it sends arrive, as a user's pace does. */
    static void tap(View button) throws Exception {
        button.performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
