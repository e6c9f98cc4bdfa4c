/*
 * Bridges Google Sign-In to the Egret native game runtime. The constructor checks whether Play
 * services are available, then registers two interfaces the game can call: "ReTryLogin" opens the
 * interactive sign-in screen, and "GetGoogleSignEndData" sends the result again once sign-in has
 * ended. signInSilently tries a silent sign-in first and falls back to the interactive intent. The
 * host activity must forward its onActivityResult here. Every outcome ends in googleSignEnd, which
 * marks the flow finished and passes the game an account id or an empty string through
 * "googleSignEnd".
 */
package org.egret.android_template.signIn;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class GameGoogleSignIn
{
    private EgretNativeAndroid nativeAndroid;
    GoogleSignInClient signInClient;
    public GoogleSignInAccount signedInAccount;
    Activity _activity;
    /**
     * Request code that onActivityResult checks to recognise the sign-in intent's result; results
     * with other request codes are ignored.
     */
    private int RC_SIGN_IN = 20000;
    /**
     * Limits signInSilently to one attempt; it is also set up front when Play services are
     * missing, so no silent attempt is ever made.
     */
    private boolean IssignInSilently = false;
    /**
     * Becomes true once sign-in has finished, whether it succeeded or failed, so that
     * GetGoogleSignEndData can send the result again.
     */
    private boolean IsgoogleSignEnd=false;
    private boolean googleserviceFlag=false;

    public void CheckGoogleApiAvailability()
    {

        final GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        boolean googleservice=false;
        // For a non-success code the user can resolve, the library's error dialog is shown with
        // request code 2404; other failures show nothing.
        int code = instance.isGooglePlayServicesAvailable(_activity);
        if(code!= ConnectionResult.SUCCESS)
        {
            if(instance.isUserResolvableError(code))
                instance.getErrorDialog(_activity, code, 2404).show();
        }
        else googleservice=true;
        // Without Play services the flow counts as already ended, so the game can still fetch a
        // result, which will be empty.
        if (googleservice==false) {
            googleserviceFlag=false;
            IsgoogleSignEnd=true;
            IssignInSilently=true;
        }
        else googleserviceFlag=true;
    }

    public void Init() {
        nativeAndroid.setExternalInterface("ReTryLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                startSignInIntent();
            }
        });
        nativeAndroid.setExternalInterface("GetGoogleSignEndData", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                //确认流程无问题，游戏客户端已经登陆,且google登陆结束，数据通知客户端
                if (IsgoogleSignEnd) {
                    googleSignEnd();
                }
            }
            });

    }
    public void googleSignEnd()
    {
        IsgoogleSignEnd=true;
        String result="";
        // The id is sent only when services were available and an account is held; in every other
        // case the game receives an empty string.
        if (googleserviceFlag&&signedInAccount!=null) result=signedInAccount.getId(); 
        nativeAndroid.callExternalInterface("googleSignEnd",result);
    }
    public boolean isSignedIn() {
        return signedInAccount != null;
    }
    public GoogleSignInClient getClient() {
        // Created lazily with the default sign-in options and reused on every later call.
        if (signInClient == null) {
            signInClient = GoogleSignIn.getClient(_activity, GoogleSignInOptions.DEFAULT_SIGN_IN);
        }
        return signInClient;
    }
    public GameGoogleSignIn (EgretNativeAndroid nativeAndroid,Activity activity) {
        this._activity = activity;
        this.nativeAndroid = nativeAndroid;
        // The availability flags are set before the interfaces are registered, so an early
        // GetGoogleSignEndData call already sees them.
        CheckGoogleApiAvailability();
        Init();
    }

    private void startSignInIntent() {
        Intent intent = getClient().getSignInIntent();
        this._activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            // Both branches end the flow; on failure signedInAccount keeps whatever value it
            // already had, which may be null.
            if (result.isSuccess()) {
                signedInAccount = result.getSignInAccount();
                googleSignEnd();
            } else {
                googleSignEnd();
            }
        }
    }
    public void signInSilently() {

        if (isSignedIn()) {
            return;
        }
        if (IssignInSilently) 
            return;
        
        IssignInSilently=true;
        getClient().silentSignIn().addOnCompleteListener(_activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            signedInAccount = task.getResult();
                            googleSignEnd();
                        } else {
                            // A failed silent sign-in falls back to the interactive screen, whose
                            // result comes back through onActivityResult.
                            startSignInIntent();
                        }
                    }
                });            
    }
}
