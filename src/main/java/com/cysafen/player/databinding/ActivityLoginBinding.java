/*
 * Holds typed references to the views of the login layout that carry ids, so callers reach them
 * without their own lookups. inflate builds the tree from R.layout.activity_login and hands its
 * root to bind. bind finds each required view in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. The root LinearLayout is stored twice: privately
 * as rootView for getRoot, and publicly as loginStage. All fields are final and set only in the
 * private constructor, and inflate goes through bind, so bind is the only place where an instance
 * is created.
 */
package com.cysafen.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cysafen.player.R;

/**
 * Implements ViewBinding so that code written against that interface can reach the root through
 * getRoot. The public fields are the only other way in, and they are never reassigned after
 * construction.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind passes the same object here and to loginStage, so both
     * refer to one LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like each public view field, this is non-null once bind returns, because bind throws before
     * construction whenever a lookup comes back empty.
     */
    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final CheckBox chkRemember;

    @NonNull
    public final TextInputEditText edtPassword;

    @NonNull
    public final TextInputEditText edtUsername;

    @NonNull
    public final ImageView imgLogo;

    @NonNull
    public final TextView loginBackButton;

    @NonNull
    public final FrameLayout loginCard;

    @NonNull
    public final TextView loginEmailAgain;

    @NonNull
    public final EditText loginEmailField;

    @NonNull
    public final TextView loginEmailGo;

    @NonNull
    public final TextView loginEmailHelper;

    @NonNull
    public final TextView loginEmailNote;

    @NonNull
    public final TextView loginEmailOther;

    @NonNull
    public final FrameLayout loginFooter;

    @NonNull
    public final LinearLayout loginFooterCode;

    @NonNull
    public final LinearLayout loginFooterMain;

    @NonNull
    public final LinearLayout loginFooterOther;

    @NonNull
    public final TextView loginHelpButton;

    @NonNull
    public final ImageSwitcher loginHero;

    @NonNull
    public final CircularProgressIndicator loginLoading;

    @NonNull
    public final LinearLayout loginLoadingLayout;

    @NonNull
    public final LinearLayout loginMain;

    @NonNull
    public final TextView loginMoreButton;

    @NonNull
    public final TextView loginNewHint;

    @NonNull
    public final LinearLayout loginOther;

    @NonNull
    public final TextView loginProviderHint;

    @NonNull
    public final LinearLayout loginRestore;

    @NonNull
    public final TextView loginRestoreForget;

    @NonNull
    public final TextView loginRestoreHead;

    @NonNull
    public final TextView loginRestoreOr;

    @NonNull
    public final TextView loginRestorePress;

    @NonNull
    public final LinearLayout loginRestoreRow;

    @NonNull
    public final TextView loginRestoreText;

    @NonNull
    public final LinearLayout loginSavedButton;

    @NonNull
    public final TextView loginSavedText;

    @NonNull
    public final TextView loginServer;

    /**
     * This is not looked up by id. bind casts the root view itself, so this is the same instance
     * getRoot returns, and the layout's root must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout loginStage;

    @NonNull
    public final TextView loginStartButton;

    @NonNull
    public final TextView loginVpnLabel;

    @NonNull
    public final SwitchMaterial loginVpnSwitch;

    @NonNull
    public final LinearLayout loginVpnToggle;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextInputLayout tilUsername;

    @NonNull
    public final TextView tvWelcome;

    @NonNull
    public final TextView txtLoading;

    /**
     * The constructor is private so that instances come only from bind, which checks each argument
     * for null first. Many parameters share a type (TextView, LinearLayout), so swapping two of
     * them here or in the call in bind would still compile. The order must match that call
     * exactly.
     */
    private ActivityLoginBinding(
            @NonNull LinearLayout rootView,
            @NonNull MaterialButton btnLogin,
            @NonNull CheckBox chkRemember,
            @NonNull TextInputEditText edtPassword,
            @NonNull TextInputEditText edtUsername,
            @NonNull ImageView imgLogo,
            @NonNull TextView loginBackButton,
            @NonNull FrameLayout loginCard,
            @NonNull TextView loginEmailAgain,
            @NonNull EditText loginEmailField,
            @NonNull TextView loginEmailGo,
            @NonNull TextView loginEmailHelper,
            @NonNull TextView loginEmailNote,
            @NonNull TextView loginEmailOther,
            @NonNull FrameLayout loginFooter,
            @NonNull LinearLayout loginFooterCode,
            @NonNull LinearLayout loginFooterMain,
            @NonNull LinearLayout loginFooterOther,
            @NonNull TextView loginHelpButton,
            @NonNull ImageSwitcher loginHero,
            @NonNull CircularProgressIndicator loginLoading,
            @NonNull LinearLayout loginLoadingLayout,
            @NonNull LinearLayout loginMain,
            @NonNull TextView loginMoreButton,
            @NonNull TextView loginNewHint,
            @NonNull LinearLayout loginOther,
            @NonNull TextView loginProviderHint,
            @NonNull LinearLayout loginRestore,
            @NonNull TextView loginRestoreForget,
            @NonNull TextView loginRestoreHead,
            @NonNull TextView loginRestoreOr,
            @NonNull TextView loginRestorePress,
            @NonNull LinearLayout loginRestoreRow,
            @NonNull TextView loginRestoreText,
            @NonNull LinearLayout loginSavedButton,
            @NonNull TextView loginSavedText,
            @NonNull TextView loginServer,
            @NonNull LinearLayout loginStage,
            @NonNull TextView loginStartButton,
            @NonNull TextView loginVpnLabel,
            @NonNull SwitchMaterial loginVpnSwitch,
            @NonNull LinearLayout loginVpnToggle,
            @NonNull TextInputLayout tilPassword,
            @NonNull TextInputLayout tilUsername,
            @NonNull TextView tvWelcome,
            @NonNull TextView txtLoading) {
        // These are plain assignments with no checks. Non-null values are guaranteed by bind, not
        // by this constructor.
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.chkRemember = chkRemember;
        this.edtPassword = edtPassword;
        this.edtUsername = edtUsername;
        this.imgLogo = imgLogo;
        this.loginBackButton = loginBackButton;
        this.loginCard = loginCard;
        this.loginEmailAgain = loginEmailAgain;
        this.loginEmailField = loginEmailField;
        this.loginEmailGo = loginEmailGo;
        this.loginEmailHelper = loginEmailHelper;
        this.loginEmailNote = loginEmailNote;
        this.loginEmailOther = loginEmailOther;
        this.loginFooter = loginFooter;
        this.loginFooterCode = loginFooterCode;
        this.loginFooterMain = loginFooterMain;
        this.loginFooterOther = loginFooterOther;
        this.loginHelpButton = loginHelpButton;
        this.loginHero = loginHero;
        this.loginLoading = loginLoading;
        this.loginLoadingLayout = loginLoadingLayout;
        this.loginMain = loginMain;
        this.loginMoreButton = loginMoreButton;
        this.loginNewHint = loginNewHint;
        this.loginOther = loginOther;
        this.loginProviderHint = loginProviderHint;
        this.loginRestore = loginRestore;
        this.loginRestoreForget = loginRestoreForget;
        this.loginRestoreHead = loginRestoreHead;
        this.loginRestoreOr = loginRestoreOr;
        this.loginRestorePress = loginRestorePress;
        this.loginRestoreRow = loginRestoreRow;
        this.loginRestoreText = loginRestoreText;
        this.loginSavedButton = loginSavedButton;
        this.loginSavedText = loginSavedText;
        this.loginServer = loginServer;
        this.loginStage = loginStage;
        this.loginStartButton = loginStartButton;
        this.loginVpnLabel = loginVpnLabel;
        this.loginVpnSwitch = loginVpnSwitch;
        this.loginVpnToggle = loginVpnToggle;
        this.tilPassword = tilPassword;
        this.tilUsername = tilUsername;
        this.tvWelcome = tvWelcome;
        this.txtLoading = txtLoading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout the binding was built from: the root created by inflate, or the
        // view handed to bind.
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so LayoutInflater has no parent to build layout params from. The
        // root's layout attributes from the XML are then not turned into params, and the view is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
     * view.
     */
    @NonNull
    public static ActivityLoginBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater create layout params that suit parent's type
        // without attaching the view. With true, the inflater would return parent instead of the
        // layout's root, and bind would then cast and search the wrong view. That is why attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            // The view is added with the params computed during inflation. This happens before
            // bind runs.
            parent.addView(root);
        }
        // If a required view is missing, bind throws here. By then the root may already be a child
        // of parent.
        return bind(root);
    }

    /**
     * Accepts any view tree built from this layout, not only one made by inflate. Every lookup is
     * required, so a tree lacking any of these ids fails instead of leaving null fields.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed. The message after the block needs that id.
        int id;
        // Any failed lookup breaks out of this block to the code after it. A successful run never
        // falls through, because the block ends in a return.
        missingId: {
        // Each step assigns id before looking it up, so id always names the view being searched
        // for. Lookups run in this fixed order and stop at the first absent view, which is the
        // only one reported. For example, if both loginCard and loginServer were missing, the
        // error would name loginCard only.
        id = R.id.btnLogin;
        // findChildViewById searches below rootView and returns null when no view has this id. The
        // result goes to the declared type through an implicit cast at the assignment. A view that
        // has this id but a different class therefore throws ClassCastException here, not the
        // missing-id error.
        MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
        if (btnLogin == null) {
            break missingId;
        }

        id = R.id.chkRemember;
        CheckBox chkRemember = ViewBindings.findChildViewById(rootView, id);
        if (chkRemember == null) {
            break missingId;
        }

        id = R.id.edtPassword;
        TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
        if (edtPassword == null) {
            break missingId;
        }

        id = R.id.edtUsername;
        TextInputEditText edtUsername = ViewBindings.findChildViewById(rootView, id);
        if (edtUsername == null) {
            break missingId;
        }

        id = R.id.imgLogo;
        ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
        if (imgLogo == null) {
            break missingId;
        }

        id = R.id.loginBackButton;
        TextView loginBackButton = ViewBindings.findChildViewById(rootView, id);
        if (loginBackButton == null) {
            break missingId;
        }

        id = R.id.loginCard;
        FrameLayout loginCard = ViewBindings.findChildViewById(rootView, id);
        if (loginCard == null) {
            break missingId;
        }

        id = R.id.loginEmailAgain;
        TextView loginEmailAgain = ViewBindings.findChildViewById(rootView, id);
        if (loginEmailAgain == null) {
            break missingId;
        }

        id = R.id.loginEmailField;
        EditText loginEmailField = ViewBindings.findChildViewById(rootView, id);
        if (loginEmailField == null) {
            break missingId;
        }

        id = R.id.loginEmailGo;
        TextView loginEmailGo = ViewBindings.findChildViewById(rootView, id);
        if (loginEmailGo == null) {
            break missingId;
        }

        id = R.id.loginEmailHelper;
        TextView loginEmailHelper = ViewBindings.findChildViewById(rootView, id);
        if (loginEmailHelper == null) {
            break missingId;
        }

        id = R.id.loginEmailNote;
        TextView loginEmailNote = ViewBindings.findChildViewById(rootView, id);
        if (loginEmailNote == null) {
            break missingId;
        }

        id = R.id.loginEmailOther;
        TextView loginEmailOther = ViewBindings.findChildViewById(rootView, id);
        if (loginEmailOther == null) {
            break missingId;
        }

        id = R.id.loginFooter;
        FrameLayout loginFooter = ViewBindings.findChildViewById(rootView, id);
        if (loginFooter == null) {
            break missingId;
        }

        id = R.id.loginFooterCode;
        LinearLayout loginFooterCode = ViewBindings.findChildViewById(rootView, id);
        if (loginFooterCode == null) {
            break missingId;
        }

        id = R.id.loginFooterMain;
        LinearLayout loginFooterMain = ViewBindings.findChildViewById(rootView, id);
        if (loginFooterMain == null) {
            break missingId;
        }

        id = R.id.loginFooterOther;
        LinearLayout loginFooterOther = ViewBindings.findChildViewById(rootView, id);
        if (loginFooterOther == null) {
            break missingId;
        }

        id = R.id.loginHelpButton;
        TextView loginHelpButton = ViewBindings.findChildViewById(rootView, id);
        if (loginHelpButton == null) {
            break missingId;
        }

        id = R.id.loginHero;
        ImageSwitcher loginHero = ViewBindings.findChildViewById(rootView, id);
        if (loginHero == null) {
            break missingId;
        }

        id = R.id.loginLoading;
        CircularProgressIndicator loginLoading = ViewBindings.findChildViewById(rootView, id);
        if (loginLoading == null) {
            break missingId;
        }

        id = R.id.loginLoadingLayout;
        LinearLayout loginLoadingLayout = ViewBindings.findChildViewById(rootView, id);
        if (loginLoadingLayout == null) {
            break missingId;
        }

        id = R.id.loginMain;
        LinearLayout loginMain = ViewBindings.findChildViewById(rootView, id);
        if (loginMain == null) {
            break missingId;
        }

        id = R.id.loginMoreButton;
        TextView loginMoreButton = ViewBindings.findChildViewById(rootView, id);
        if (loginMoreButton == null) {
            break missingId;
        }

        id = R.id.loginNewHint;
        TextView loginNewHint = ViewBindings.findChildViewById(rootView, id);
        if (loginNewHint == null) {
            break missingId;
        }

        id = R.id.loginOther;
        LinearLayout loginOther = ViewBindings.findChildViewById(rootView, id);
        if (loginOther == null) {
            break missingId;
        }

        id = R.id.loginProviderHint;
        TextView loginProviderHint = ViewBindings.findChildViewById(rootView, id);
        if (loginProviderHint == null) {
            break missingId;
        }

        id = R.id.loginRestore;
        LinearLayout loginRestore = ViewBindings.findChildViewById(rootView, id);
        if (loginRestore == null) {
            break missingId;
        }

        id = R.id.loginRestoreForget;
        TextView loginRestoreForget = ViewBindings.findChildViewById(rootView, id);
        if (loginRestoreForget == null) {
            break missingId;
        }

        id = R.id.loginRestoreHead;
        TextView loginRestoreHead = ViewBindings.findChildViewById(rootView, id);
        if (loginRestoreHead == null) {
            break missingId;
        }

        id = R.id.loginRestoreOr;
        TextView loginRestoreOr = ViewBindings.findChildViewById(rootView, id);
        if (loginRestoreOr == null) {
            break missingId;
        }

        id = R.id.loginRestorePress;
        TextView loginRestorePress = ViewBindings.findChildViewById(rootView, id);
        if (loginRestorePress == null) {
            break missingId;
        }

        id = R.id.loginRestoreRow;
        LinearLayout loginRestoreRow = ViewBindings.findChildViewById(rootView, id);
        if (loginRestoreRow == null) {
            break missingId;
        }

        id = R.id.loginRestoreText;
        TextView loginRestoreText = ViewBindings.findChildViewById(rootView, id);
        if (loginRestoreText == null) {
            break missingId;
        }

        id = R.id.loginSavedButton;
        LinearLayout loginSavedButton = ViewBindings.findChildViewById(rootView, id);
        if (loginSavedButton == null) {
            break missingId;
        }

        id = R.id.loginSavedText;
        TextView loginSavedText = ViewBindings.findChildViewById(rootView, id);
        if (loginSavedText == null) {
            break missingId;
        }

        id = R.id.loginServer;
        TextView loginServer = ViewBindings.findChildViewById(rootView, id);
        if (loginServer == null) {
            break missingId;
        }

        // The root is cast directly rather than searched for, and id is not updated. A root that
        // is not a LinearLayout raises ClassCastException instead of the missing-id error. Because
        // the cast sits between lookups, the views after it are checked only once it succeeds.
        LinearLayout loginStage = (LinearLayout) rootView;

        // Lookups resume after the root cast. Each one again sets id first, so a break still
        // reports the view actually being searched for.
        id = R.id.loginStartButton;
        TextView loginStartButton = ViewBindings.findChildViewById(rootView, id);
        if (loginStartButton == null) {
            break missingId;
        }

        id = R.id.loginVpnLabel;
        TextView loginVpnLabel = ViewBindings.findChildViewById(rootView, id);
        if (loginVpnLabel == null) {
            break missingId;
        }

        id = R.id.loginVpnSwitch;
        SwitchMaterial loginVpnSwitch = ViewBindings.findChildViewById(rootView, id);
        if (loginVpnSwitch == null) {
            break missingId;
        }

        id = R.id.loginVpnToggle;
        LinearLayout loginVpnToggle = ViewBindings.findChildViewById(rootView, id);
        if (loginVpnToggle == null) {
            break missingId;
        }

        // tilPassword and tilUsername are looked up independently of edtPassword and edtUsername,
        // so each of the four must carry its own id in the layout.
        id = R.id.tilPassword;
        TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
        if (tilPassword == null) {
            break missingId;
        }

        id = R.id.tilUsername;
        TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
        if (tilUsername == null) {
            break missingId;
        }

        id = R.id.tvWelcome;
        TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
        if (tvWelcome == null) {
            break missingId;
        }

        id = R.id.txtLoading;
        TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
        if (txtLoading == null) {
            break missingId;
        }

        // Reached only when every lookup above returned a view. loginStage is passed twice, first
        // as rootView and then as the loginStage field, which is why getRoot and loginStage return
        // the same object.
        return new ActivityLoginBinding(loginStage, btnLogin, chkRemember,
                edtPassword, edtUsername, imgLogo, loginBackButton, loginCard,
                loginEmailAgain, loginEmailField, loginEmailGo, loginEmailHelper,
                loginEmailNote, loginEmailOther, loginFooter, loginFooterCode,
                loginFooterMain, loginFooterOther, loginHelpButton, loginHero,
                loginLoading, loginLoadingLayout, loginMain, loginMoreButton,
                loginNewHint, loginOther, loginProviderHint, loginRestore,
                loginRestoreForget, loginRestoreHead, loginRestoreOr,
                loginRestorePress, loginRestoreRow, loginRestoreText, loginSavedButton,
                loginSavedText, loginServer, loginStage, loginStartButton,
                loginVpnLabel, loginVpnSwitch, loginVpnToggle, tilPassword, tilUsername,
                tvWelcome, txtLoading);
        }
        // This is reached only when a lookup returned null. getResourceName gives the full name,
        // for example "com.cysafen.player:id/btnLogin", so the message reads "Missing
        // required view with ID: com.cysafen.player:id/btnLogin".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // binding with some views absent. The exception type is NullPointerException even though
        // no null was dereferenced, so handlers that catch it cannot tell it apart from other null
        // errors by type alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
