/*
 * Switches between the login and register pages. The group buttons pass a key to changeFragment,
 * which shows the page through MainLoginPagerAdapter by hand and then, on the next frame, installs
 * a layout listener for the soft keyboard. listenKeyboard keeps at most one such listener on the
 * root layout, replacing the previous one each time the page changes.
 */
package com.quatelix.ihealth.activitys.rs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.quatelix.ihealth.base.RsBaseActivity;
import com.quatelix.ihealth.utils.AppContext;
import com.quatelix.ihealth.weiget.RsGroupButtonView;
import com.quatelix.ihealth.weiget.RsTopBar;
import com.theme.assist.R;

/**
 * Login and register pages (MainLoginPagerAdapter) switched by the group buttons, shown one at a
 * time in fl_main_login_container. While the soft keyboard is up the current page's submit button
 * is scrolled above it.
 */
public class MainLoginActivity extends RsBaseActivity {

    @ViewInject(R.id.top_bar_main_login)
    RsTopBar topBar;
    @ViewInject(R.id.ll_root_view)
    View rootLayout;
    @ViewInject(R.id.view_group_btn_main_login)
    RsGroupButtonView groupButtonView;
    @ViewInject(R.id.fl_main_login_container)
    FrameLayout container;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * The layout listener now installed on the root layout, so the next switch can remove it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    {
        // Built at construction, so the adapter exists before initData shows the first page.
        pagerAdapter = new MainLoginPagerAdapter(this, getSupportFragmentManager());
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main_login);
    }

    @Override
    public void initView() {
        groupButtonView.create(new String[]{getString(R.string.login), getString(R.string.register)},
                new String[]{"login", "register"});
    }

    @Override
    public void initData() {
        // The login page is shown first.
        changeFragment("login");
    }

    @Override
    public void initListener() {
        topBar.setOnTopBarClickListener(new MainLoginTopBarListener(this));
        groupButtonView.setOnGroupBtnClickListener(new MainLoginGroupListener(this));
    }

    /**
     * "login" shows page 0 and "register" page 1; any other key leaves the page as it is.
     */
    public void changeFragment(String group) {
        if ("login".equals(group)) {
            showFragment(0);
        } else if ("register".equals(group)) {
            showFragment(1);
        } else {
            // Returning here keeps the current keyboard listener in place for an unknown key.
            return;
        }
        // Copied into a final local so the posted Runnable can read it.
        final boolean login = "login".equals(group);
        // Posted: on the first call (from onCreate) the page's views are not built yet.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (login) {
                    // The login page is short: the whole screen moves up.
                    listenKeyboard(new KeyboardScrollListener(MainLoginActivity.this, findViewById(R.id.tv_login_btn)));
                } else {
                    // The register page scrolls inside its container, under the group buttons.
                    listenKeyboard(new InputScrollListener(MainLoginActivity.this, container, findViewById(R.id.tv_register_btn)));
                }
            }
        });
    }

    /** Drives the pager adapter by hand, as StepCountActivity2 does. */
    private void showFragment(int position) {
        Fragment fragment = (Fragment) pagerAdapter.instantiateItem(container, position);
        pagerAdapter.setPrimaryItem(container, position, fragment);
        pagerAdapter.finishUpdate(container);
    }

    @SuppressWarnings("deprecation")
    private void listenKeyboard(ViewTreeObserver.OnGlobalLayoutListener listener) {
        ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        // Removing the old listener first keeps only the current page's button tracked; otherwise
        // both listeners would scroll at once.
        if (keyboardListener != null) {
            observer.removeGlobalOnLayoutListener(keyboardListener);
        }
        keyboardListener = listener;
        // The listener is kept so the next switch can remove it.
        observer.addOnGlobalLayoutListener(listener);
    }

    public static void startA() {
        Intent intent = new Intent(AppContext.getContext(), MainLoginActivity.class);
        AppContext.startActivity(intent);
    }
}
