/*
 * Screen where the user picks a tenant from a list. onCreate gets the presenter from the
 * application's component, passing a module that wraps this view. It then asks the presenter to
 * load tenants and clear web preferences. The presenter answers through showProgress,
 * hideProgress, showTenants and dismiss. A tap on a row goes from the adapter's listener to
 * presenter.saveChosenTenant. The presenter's tenant-click handling is bound in onStart and
 * released in onStop.
 */
package de.velleren.connected.tenantselection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;

import butterknife.BindView;

import com.bosch.CDLSDK.dongle.ident.IdentLock;

import de.velleren.connected.BaseActivity;
import de.velleren.connected.ConnectedApplication;
import de.velleren.connected.R;
import de.velleren.connected.firstrunexp.FirstRunExperienceActivity;
import de.velleren.connected.utils.DividerItemDecoration;
import de.velleren.connected.utils.TransitionAnimation;
import de.velleren.connected.utils.dialog.TransparentProgressDialog;

import rx.functions.Action1;

@IdentLock
public final class TenantSelectionActivity extends BaseActivity implements TenantSelectionViewInterface {
    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.activity_choose_tenant_recycler_view) RecyclerView recyclerView;
    TenantSelectionPresenter presenter;
    private TenantsSelectionAdapter adapter;
    private TransparentProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tenant);
        setupToolbar(this.toolbar);
        // The presenter must exist before onStart, which calls bindTenantClick, so it is created
        // here in onCreate.
        this.presenter = ((ConnectedApplication) getApplicationContext()).appComponent.component(new TenantSelectionComponent.PresenterModule(this)).getPresenter();
        this.presenter.loadTenants(getResources(), getPackageName());
        this.presenter.clearWebPreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists only after showTenants has run. On resume, the highlighted tenant is
        // taken again from the presenter in case it changed while the screen was hidden.
        if (this.adapter != null) {
            this.adapter.setChosenTenant(this.presenter.getCurrentTenant());
            this.adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected int getToolbarTitleRes() {
        return R.string.title_activity_choose_country;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // Hides the up arrow and clears the navigation icon, so the toolbar offers no back
        // navigation from this first-choice screen.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        toolbar.setNavigationIcon(null);
    }

    @Override
    protected void onStart() {
        // Binding happens before super.onStart and unbinding before super.onStop, so the two calls
        // always come in pairs across visible periods.
        this.presenter.bindTenantClick();
        super.onStart();
    }

    @Override
    protected void onStop() {
        this.presenter.unbindTenantClick();
        super.onStop();
    }

    @Override
    public void showProgress() {
        // The null check keeps repeated calls from stacking dialogs. The dialog is not cancelable
        // and its callback is off, so the user cannot close it while work runs.
        if (this.progressDialog == null) {
            this.progressDialog = TransparentProgressDialog.newInstance();
            this.progressDialog.callbackEnabled = false;
            this.progressDialog.setCancelable(false);
            this.progressDialog.show(getSupportFragmentManager(), getClass().getSimpleName());
        }
    }

    @Override
    public void hideProgress() {
        TransparentProgressDialog.dismissSafely(this.progressDialog);
        // Resetting the field lets the next showProgress create a fresh dialog.
        this.progressDialog = null;
    }

    @Override
    public void showTenants(SparseArray<TenantResource> tenants) {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        // Turning off motion event splitting stops a multi-finger touch from tapping two tenant
        // rows at once.
        this.recyclerView.setMotionEventSplittingEnabled(false);
        // The adapter starts from the presenter's current tenant, so the existing choice is
        // already marked when the list first appears.
        this.adapter = new TenantsSelectionAdapter(tenants, this.presenter.getCurrentTenant());
        this.adapter.setClickListener(new Action1<TenantResource>() {
            public void call(TenantResource tenantResource) {
                TenantSelectionActivity.this.presenter.saveChosenTenant(tenantResource);
            }
        });
        this.recyclerView.addItemDecoration(itemDecoration);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void dismiss() {
        // Opens the first-run screen with a slide transition; this activity is not finished here.
        ActivityCompat.startActivity(this, new Intent(this, FirstRunExperienceActivity.class), TransitionAnimation.slideOptions(this).toBundle());
    }
}
