/*
 * Connects Google Play billing with the game's script side. initBilling registers listener objects
 * on the GoogleBillingUtil singleton and exposes named entries the script can call to buy,
 * consume, recheck and report the unlock state. New purchases from the purchase listener, and
 * owned purchases from a query, both go through SendBillingPerchaseListToGameServer. That method
 * picks one purchase and passes its order id, token and product id as JSON to the script side.
 * haveSubedSKUS holds the subscriptions the script has reported as unlocked, so an
 * already-recorded subscription is skipped.
 */
package org.egret.android_template.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.egret.android_template.MainActivity;
import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class GameBilling
{

    /**
     * Reset to false at the start of initBilling.
     */
    public boolean SetupSuccese = false;
    EgretNativeAndroid nativeAndroid;
    /**
     * Product ids treated as one-time purchases; when a list is scanned these take priority over
     * subscriptions.
     */
    private String [] inAppSKUS =
    {
        "price_02",
        "price_03",
        "price_04",
        "price_05",
        "price_06"
    };

    /**
     * Subscription product ids recognised by IsSub.
     */
    private String [] subsSKUS =
    {
        "unlockallcontents"
    };

    /**
     * Subscriptions the script side reported as unlocked; AddSubedItem keeps each sku at most
     * once, and GetFirstSubItem skips anything listed here.
     */
    private List<String> haveSubedSKUS = new ArrayList<>();


    public GameBilling(EgretNativeAndroid nativeAndroid)
    {
        this.nativeAndroid = nativeAndroid;

    }


    public void initBilling(MainActivity activity)
    {

        SetupSuccese = false;


        GoogleBillingUtil.OnPurchaseFinishedListener onPurchaseFinishedListener = new MyPurchaseFinishedListener(this);
        GoogleBillingUtil.OnStartSetupFinishedListener onStartSetupFinishedListener = new MyStartSetupFinishedListener(this);
        GoogleBillingUtil.OnConsumeResponseListener onConsumeResponseListener = new MyConsumeResponseListener(this);


        // The listeners are attached before build(activity, activity), so results reported from
        // build onward reach this object.
        GoogleBillingUtil.getInstance().setOnPurchaseFinishedListener(onPurchaseFinishedListener);
        GoogleBillingUtil.getInstance().setOnStartSetupFinishedListener(onStartSetupFinishedListener);
        GoogleBillingUtil.getInstance().setOnConsumeResponseListener(onConsumeResponseListener);
        GoogleBillingUtil.getInstance().build(activity, activity);





        // The script passes the product id as s; the outcome comes back later through
        // MyPurchaseFinishedListener.
        nativeAndroid.setExternalInterface("buyItem", new INativePlayer.INativeInterface()
        {
            @Override
            public void callback(String s)
            {
                GoogleBillingUtil.getInstance().purchaseInApp(s);
            }
        });

        // Here s goes to consumeAsync; on success MyConsumeResponseListener runs
        // CheckOldPurchases, so any remaining owned purchases are reported again.
        nativeAndroid.setExternalInterface("consumeItem", new INativePlayer.INativeInterface()
        {
            @Override
            public void callback(String s)
            {
                GoogleBillingUtil.getInstance().consumeAsync(s);
            }
        });


        // The argument is ignored; owned in-app purchases are rescanned.
        nativeAndroid.setExternalInterface("CheckOldPurchases", new INativePlayer.INativeInterface()
        {
            @Override
            public void callback(String s)
            {
                CheckOldPurchases();
            }
        });



        // Subscriptions are started through the same purchaseInApp call as one-time items.
        nativeAndroid.setExternalInterface("subItem", new INativePlayer.INativeInterface()
        {
            @Override
            public void callback(String s)
            {
                GoogleBillingUtil.getInstance().purchaseInApp(s);
            }
        });

        // This entry is the script's reply to androidCallFlushFullContaintUnlock.
        nativeAndroid.setExternalInterface("jsCallAndroidFlushFullContaintUnlock", new INativePlayer.INativeInterface()
        {
            @Override
            public void callback(String s)
            {
                FlushUnlockAllState(s);
            }
        });




    }


    /**
     * 通知游戏端回传全内容解锁状态
     */
    public void FlushUnlockAllState()
    {
        // Asks the script to report the unlock state; the answer arrives through the
        // jsCallAndroidFlushFullContaintUnlock entry.
        nativeAndroid.callExternalInterface("androidCallFlushFullContaintUnlock","");
    }

    private void FlushUnlockAllState(String b)
    {
        // Only the exact string "1" records the unlock; "true", "" or any other value removes it.
        if (b.equals("1"))
        {
            AddSubedItem("unlockallcontents");
        }
        else
        {
            DelSubedItem("unlockallcontents");
        }
    }

    /**
     * 从本地数据组删除疑似过期的订阅商品
     * @param sku
     */
    private void DelSubedItem(String sku)
    {
        // Stops at the first match, which is enough because AddSubedItem never stores duplicates.
        for (int i = 0; i < haveSubedSKUS.size(); i++)
        {
            if (haveSubedSKUS.get(i).equals(sku))
            {
                haveSubedSKUS.remove(i);
                break;
            }
        }
    }


    /**
     * 增加已购买的订阅商品到本地数组
     * @param sku
     */
    private void AddSubedItem(String sku)
    {
        if (!IsHaveSubed(sku))
            haveSubedSKUS.add(sku);
    }


    /**
     * 检测是否是订阅商品
     * @param sku
     * @return  boolean.: 
     */
    private boolean IsSub(String sku)
    {
        // Exact, case-sensitive match against subsSKUS.
        for (int i = 0; i < this.subsSKUS.length; i++)
        {
            if (subsSKUS[i].equals(sku))
            {
                return true;
            }
        }
        return false;

    }


    /**
     * 检测是否是一次性商品
     * @param sku
     * @return  boolean.: 
     */
    public boolean IsIAB(String sku)
    {
        for (int i = 0; i < this.inAppSKUS.length; i++)
        {
            if (inAppSKUS[i].equals(sku))
            {
                return true;
            }
        }
        return false;

    }



    /**
     * 检测订阅商品是否已经被购买
     * @param sku
     * @return  boolean.: 
     */
    private boolean IsHaveSubed(String sku)
    {
        for (int i = 0; i < haveSubedSKUS.size(); i++)
        {

            if (haveSubedSKUS.get(i).equals(sku))
            {
                return true;
            }
        }
        return false;
    }



    /**
     * 在List<Purchase> 中获取第一个未被购买的订阅商品
     * @param list
     * @return  Purchase.: 
     */
    private Purchase GetFirstSubItem(List<Purchase> list)
    {

        //每检测到订阅信息验证就请求刷新本地订阅缓存
        FlushUnlockAllState();

        // A sku found in neither list is skipped. For example, with [unlockallcontents] while
        // unlockallcontents is already recorded, the loop skips it and null is returned.
        for (int i = 0; i < list.size(); i++)
        {
            String sku = list.get(i).getSku();
            if (IsSub(sku))
            {
                if (IsHaveSubed(sku)) continue;
                return list.get(i);
            }
        }

        return null;
    }


    /**
     * 在List<Purchase> 中获取第一个一次性商品
     * @param list
     * @return  Purchase.: 
     */
    private Purchase GetFirstIAPItem(List<Purchase> list)
    {

        // The first sku in list order that appears in inAppSKUS is chosen; later matches are left
        // for a later pass.
        for (int i = 0; i < list.size(); i++)
        {
            if (IsIAB(list.get(i).getSku()))
            {
                return list.get(i);
            }
        }

        return null;
    }




    /**
     * Reached from MyPurchaseFinishedListener when a purchase succeeds.
     */
    public void OnPurchaseSuccese(List<Purchase> purchases)
    {
        SendBillingPerchaseListToGameServer(purchases);
    }




    /**
     * 发送账单到游戏服务器验证，发送List中第一个验证商品，忽略后续验证商品
     * @param billings
     */
    public void SendBillingPerchaseListToGameServer(List<Purchase> billings)
    {

        // A null or empty list ends here and nothing is sent.
        if (billings == null || billings.size() == 0) return;


        //优先验证一次性商品
        Purchase buyItem = GetFirstIAPItem(billings);

        // Example: [unlockallcontents, price_03] sends price_03, because one-time items are
        // checked first; [unlockallcontents] alone is sent only if it is not yet recorded.
        if (buyItem == null)
        {
            //验证一次性商品不存在，查找订阅商品
            buyItem = GetFirstSubItem(billings);

            //无未验证有效的订阅商品
            if (buyItem == null) return;
        }

        //有效商品是:
        //一次性准备验证的商品，
        //或未被记录为已购买的订阅商品

        String jsonStr = "{\"OrderId\":\"" + buyItem.getOrderId() + "\"";
        jsonStr += ",\"token\":\"" + buyItem.getPurchaseToken() + "\"";
        jsonStr += ",\"productId\":\"" + buyItem.getSku() + "\"";
        jsonStr += "}";
        // The string has the form {"OrderId":"…","token":"…","productId":"…"}, and each call sends
        // one purchase at most.
        SendBillingJsonToGameServer(jsonStr);


    }


    public void SendBillingJsonToGameServer(String jsonString)
    {
        nativeAndroid.callExternalInterface("SendJsonToGameServer",jsonString);
    }


    public void billingFaild()
    {
        // Sent with an empty argument for every purchase failure except a user cancel.
        nativeAndroid.callExternalInterface("billingFaild","");
    }


    public void onSetupFail()
    {
        // Used for both setup failure and setup error; no code is passed on.
        nativeAndroid.callExternalInterface("billingSetupFail","");
    }

    public void CheckOldPurchases()
    {
        // Only in-app purchases are queried, and the result goes through the same selection as new
        // purchases.
        List<Purchase> list = GoogleBillingUtil.getInstance().queryPurchasesInApp();
        SendBillingPerchaseListToGameServer(list);
    }



}
