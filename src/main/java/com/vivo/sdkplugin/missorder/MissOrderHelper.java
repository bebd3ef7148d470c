/*
 * Tracks and reports payment orders that were paid but not yet confirmed to the game. queryOrders
 * and sendCompleteOrder send commands through the shared CommandClient. reportMissOrders and
 * reportOrderData post device and order fields over HTTP with DataLoader. Order results from the
 * server reach processOrderResult, which fills pendingOrders and hands the orders to the
 * MissOrderEventHandler. hasMatchingOrder then checks later ids against that saved list.
 */
package com.vivo.sdkplugin.missorder;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.unionsdk.ResourceStrings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResult;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.net.CookieHelper;
import com.vivo.unionsdk.report.ClientIdProvider;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderHelper {
    /**
     * The handler may be null; processOrderResult then does nothing.
     */
    public MissOrderHelper(Context context, MissOrderEventHandler handler) {
        this.context = context;
        missOrderHandler = handler;
    }

    /**
     * Builds one string from at most QUERY_ORDERS_MAX ids, skipping null and empty entries. It
     * returns null for a null or empty list, and an empty string when every entry is empty, so
     * callers test the result with TextUtils.isEmpty.
     */
    private String joinOrders(List<String> ois) {
        if (ois == null || ois.isEmpty()) {
            return null;
        }
        // Ids past the cap are dropped, not sent in a later batch: with 150 ids only the first 100
        // are joined.
        int endPos = Math.min(ois.size(), QUERY_ORDERS_MAX);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < endPos; ++i) {
            String oi = ois.get(i);
            if (!TextUtils.isEmpty(oi)) {
                // The separator goes only between two kept ids, so skipped empty entries leave no
                // doubled or trailing separator.
                if (buffer.length() > 0) {
                    buffer.append(ByteDecoder.decode(new byte[]{}, 81));
                }

                buffer.append(oi);
            }
        }
        return buffer.toString();
    }

    /**
     * Returns true when at least one id in the given list is also held in pendingOrders, the list
     * last saved by updatePendingOrders.
     */
    public boolean hasMatchingOrder(List<String> ois) {
        // An empty pendingOrders list means no order results have been handled yet, so nothing can
        // match.
        if (pendingOrders.size() == 0 || ois == null || ois.size() == 0) {
            return false;
        }
        boolean disjoint = true;

        try {
            disjoint = Collections.disjoint(ois, pendingOrders);
        } catch (Exception e) {
            LOG.e(StringDecryptor.decryptToString(new byte[]{}, 137), StringDecryptor.decryptToString(new byte[]{}, 164), e);
            return false;
        }

        return !disjoint;
    }

    /**
     * Tells the server which orders are complete, using the same capped, joined list as
     * reportMissOrders. It sends nothing when no usable id remains.
     */
    public void sendCompleteOrder(List<String> ois) {
        String orderNumbersStr = joinOrders(ois);
        if (TextUtils.isEmpty(orderNumbersStr)) {
            return;
        }

        SendCompleteOrderCommand command = new SendCompleteOrderCommand();
        command.setParams(orderNumbersStr);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * Replaces the whole saved list rather than adding to it. A null list leaves the old contents
     * in place, while an empty list clears them.
     */
    public void updatePendingOrders(List<String> ois) {
        if (ois == null) {
            return;
        }

        try {
            pendingOrders.clear();
            pendingOrders.addAll(ois);
        } catch (Exception e) {
            LOG.e(ByteDecoder.decode(new byte[]{}, 92), StringDecryptor.decryptToString(new byte[]{}, 251), e);
        }
    }


    /**
     * Sends a one-way report of missed orders. The response body is ignored: the parser returns an
     * empty DataResult and both callbacks only write a debug log.
     */
    public void reportMissOrders(List<String> ois, String orderNo) {
        String ordersStr = joinOrders(ois);
        if (TextUtils.isEmpty(ordersStr)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Device ids, app version, package name and product name form the common part of the
        // request, built the same way in reportOrderData.
        ClientIdProvider.fillDeviceIds(params, context);
        String pkgVer = Helpers.formatPackageVersion(context);
        params.put(ByteDecoder.decode(new byte[]{}, 243), pkgVer);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 206), ByteDecoder.decode(new byte[]{}, 107));
        String packageName = context.getPackageName();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 200), packageName);
        // The IMEI is only sent below Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = Device.getImei(context);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 165), imei);
        }
        String deviceName = Device.getProductName();
        params.put(ByteDecoder.decode(new byte[]{}, 29), deviceName);
        params.put(ByteDecoder.decode(new byte[]{}, 240), ordersStr);
        String url = ResourceStrings.ORDER_INFO_URL;
        // The extra order number is parsed from the order info URL, and this field is added only
        // when parsing yields a result.
        PayParams params1 = CookieHelper.parseOrderInfo(url);
        if (params1 != null) {
            String orderNo2 = params1.getOrderNo();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 31), orderNo2);
        }
        // The caller's orderNo is always put, even when null, so the server receives the field in
        // every report.
        params.put(StringDecryptor.decryptToString(new byte[]{}, 253), orderNo);
        String url1 = ResourceStrings.MISS_ORDER_REPORT_URL;
        DataLoader.load(url1, params, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(ByteDecoder.decode(new byte[]{}, 251), StringDecryptor.decryptToString(new byte[]{}, 110));
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                LOG.d(ByteDecoder.decode(new byte[]{}, 80), StringDecryptor.decryptToString(new byte[]{}, 196));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject response) {
                return new DataResult();
            }
        });
    }


    /**
     * Only sends the command. Any answer arrives through other code, not through a return value.
     */
    public void queryOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * Queries the server for order results and, on success, passes them on to processOrderResult
     * from inside the parser.
     */
    public void reportOrderData(String pkgName, String orderNumber){
        HashMap<String, String> params = new HashMap<>();
        ClientIdProvider.fillDeviceIds(params, context);
        String pkgVer = Helpers.formatPackageVersion(context);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 228), pkgVer);
        params.put(StringDecryptor.decryptToString(new byte[]{}, 29), ByteDecoder.decode(new byte[]{}, 130));
        String packageName = context.getPackageName();
        params.put(ByteDecoder.decode(new byte[]{}, 74), packageName);
        // The IMEI is only sent below Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = Device.getImei(context);
            params.put(StringDecryptor.decryptToString(new byte[]{}, 203), imei);
        }
        String deviceName = Device.getProductName();
        params.put(StringDecryptor.decryptToString(new byte[]{}, 212), deviceName);
        // Here the order number comes from the current account info instead of the order info URL
        // used in reportMissOrders.
        PayParams params1 = AccountManager.getInstance().getAccountInfo();
        if (params1 != null) {
            String orderNo3 = params1.getOrderNo();
            params.put(StringDecryptor.decryptToString(new byte[]{}, 148), orderNo3);
        }
        params.put(ByteDecoder.decode(new byte[]{}, 185), orderNumber);
        String url = ResourceStrings.MISS_ORDER_QUERY_URL;
        DataLoader.load(url, params, new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(StringDecryptor.decryptToString(new byte[]{}, 156), ByteDecoder.decode(new byte[]{}, 130));
            }

            @Override
            public void onDataLoadSucceeded(DataResult result) {
                LOG.d(ByteDecoder.decode(new byte[]{}, 229), ByteDecoder.decode(new byte[]{}, 247));
            }
        }, new DataParser() {
            @Override
            public DataResult parseData(JSONObject response) throws JSONException {
                // The response must carry an array under this key. Its text form is parsed again
                // by processOrderResult, which keeps that method usable with a string stored
                // elsewhere.
                JSONArray items = response.getJSONArray(StringDecryptor.decryptToString(new byte[]{}, 192));
                if (items == null) {
                    LOG.e(StringDecryptor.decryptToString(new byte[]{}, 63), StringDecryptor.decryptToString(new byte[]{}, 223));
                    return null;
                }

                final String dataStr = items.toString();

                processOrderResult(dataStr);

                // Returning null means the parsed result carries no data; all work on the orders
                // has already happened in processOrderResult.
                return null;
            }
        });
    }

    /**
     * Turns a JSON array of order objects into OrderResultInfo values. It then reports an event,
     * saves the transaction numbers as pending orders, and calls the handler, in that order.
     */
    public void processOrderResult(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return;
        }

        if (missOrderHandler != null){
            try {
                JSONArray items = new JSONArray(dataStr);
                List<OrderResultInfo> resultList = new ArrayList<>();
                List<String> orderList = new ArrayList<>();
                StringBuilder pkgAppBuilder = new StringBuilder();
                // Each item must provide all three string fields. One missing field throws a
                // JSONException that ends the whole batch, so nothing is reported or handed on.
                for (int i = 0; i < items.length(); ++i) {
                    JSONObject item = (JSONObject)items.get(i);
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder()
                            .cpOrderNumber(item.getString(StringDecryptor.decryptToString(new byte[]{}, 130)))
                            .transNo(item.getString(StringDecryptor.decryptToString(new byte[]{}, 76)))
                            .build();
                    resultList.add(orderResultInfo);
                    orderList.add(orderResultInfo.getTransNo());
                    pkgAppBuilder.append(item.getString(ByteDecoder.decode(new byte[]{}, 218)));
                    // The separator is added after every item except the last: three items give
                    // three package names joined by two separators.
                    if (i < items.length() - 1) {
                        pkgAppBuilder.append(StringDecryptor.decryptToString(new byte[]{}, 4));
                    }
                }
                // An empty array stops here, so an empty list never reaches the event report or
                // the handler.
                if (resultList.isEmpty()) {
                    return;
                }
                ReportHelper.reportEvent(context, StringDecryptor.decryptToString(new byte[]{}, 121), new String[]{pkgAppBuilder.toString()});
                // The saved list holds transaction numbers, not the cpOrderNumber values, so
                // hasMatchingOrder must be given transaction numbers.
                updatePendingOrders(orderList);
                missOrderHandler.process(resultList);
            } catch (JSONException e) {
                String errMsg = e.getMessage();
                LOG.e(ByteDecoder.decode(new byte[]{}, 243), errMsg);
            }
        }
    }

    /**
     * Caps how many ids joinOrders puts into one request.
     */
    private static final int QUERY_ORDERS_MAX = 100;
    private Context context;
    /**
     * Replaced as a whole on each call to updatePendingOrders and read by hasMatchingOrder.
     */
    private final List<String> pendingOrders = new ArrayList<>();
    private MissOrderEventHandler missOrderHandler;
}
