/*
 * Hosts a ViewComponent client inside a ViewGroup and acts as the bridge between it and a bound
 * BridgeBinding. Actions arrive through dispatch or a DelegatingListener and end in
 * processPayload. processPayload runs a named handler from the pending MessageQueue, pushes data
 * into the client and pushes config into the acting view. bindHost and attachListener rely on a
 * client already set by attachClient, which also picks the root view and ties the tickers and the
 * queue to window attach and detach. Layout, measure and draw are passed straight to the client.
 */
package app.webview.bridge;

import app.sdk.core.widget.Ticker;
import app.percent.ViewContext;
import app.dynamic.ui.core.binding.BridgeBinding;
import app.percent.binding.BridgeMessage;
import app.animation.impl.MessageQueue;
import app.animation.impl.PendingCall;
import app.dynamic.ui.core.handler.StringTable;
import app.percent.anim.AnimatorSpec;
import app.percent.view.RecyclerItemParams;
import app.percent.view.TouchEventListener;
import app.percent.view.ViewComponent;
import app.layout.node.ContainerLayoutNode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zm.xxjyj.vivo.R;

import org.json.JSONObject;

public class JsBridgeView extends ViewGroup implements BridgeHost, ViewComponent.LayoutListener {
    /**
     * Supplies the Android context, the background color and the two tickers started and stopped
     * with the root view.
     */
    private final ViewContext host;
    private final MessageQueue pending;
    /**
     * Stays true until the root view first reaches a window, and decides between the first-attach
     * handler call and flushing the queue.
     */
    private boolean firstAttach = true;

    private DelegatingListener listener;
    private BridgeBinding boundHost;
    private String title;

    public ViewComponent client;
    private View rootView;

    public JsBridgeView(ViewContext host) {
        super(host.getContext());
        this.host = host;
        this.pending = new MessageQueue();
    }

    @Override
    public void dispatch(ViewComponent actionView, BridgeMessage message) {
        // With no bound host the message is dropped entirely. Otherwise the binding sees it first,
        // and then its handler name, data and config are applied through processPayload.
        if (boundHost != null) {
            boundHost.dispatch(actionView, message);
        } else {
            return;
        }
        processPayload(actionView, message.handlerName, message.data, message.config);
    }

    /**
     * Looks the name up in the pending queue and runs it with attrs; an unknown name is silently
     * ignored.
     */
    public void callHandler(String name, StringTable attrs) {
        PendingCall call = findHandler(name);
        if (call == null) {
            return;
        }
        call.invoke(attrs);
    }

    public PendingCall findHandler(String name) {
        return pending.find(name);
    }

    public void invokeHandler(String name) {
        callHandler(name, null);
    }

    /**
     * Payload data updates the client component, not the view that raised the action.
     */
    public void sendJson(JSONObject json) {
        if (client != null) {
            client.updateFromJson(json);
        }
    }

    public void processPayload(ViewComponent actionView, String handlerName, JSONObject data, JSONObject config) {
        // 按 handlerName 找到对应调用并执行
        if (!TextUtils.isEmpty(handlerName)) {
            invokeHandler(handlerName);
        }

        // 带出来的 data，修改自己
        if (data != null && data.length() > 0) {
            sendJson(data);
        }

        // 配置修改视图属性
        if (config != null && config.length() > 0) {
            actionView.updateFromJson(config);
        }
    }

    /**
     * Registers this view as the client's layout listener only on the change from unbound to
     * bound, so rebinding or binding null does not register it again. The client must already be
     * attached.
     */
    public void bindHost(BridgeBinding host) {
        if (host != null && boundHost == null) {
            client.setLayoutListener(this);
        }
        boundHost = host;
    }

    public MessageQueue pendingQueue() {
        return pending;
    }

    @Override
    public ViewContext getHostContext() {
        return host;
    }

    @Override
    public void send(String eventName, JSONObject data) {
        if (client != null) {
            client.send(eventName, data);
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null client leaves the current client and queue untouched. Otherwise the pending queue is
     * cleared, so it starts empty for the new client.
     */
    public void attachClient(ViewComponent client) {
        if (client == null) {
            return;
        }
        this.client = client;
        this.pending.clear();

        View size = client.getHostView();
        if (size != null) {
            final View wrapper;
            RecyclerItemParams params = new RecyclerItemParams(client.getStyleResolver());
            // A null host yields an empty color, which takes the unwrapped branch below.
            String backgroundColor = host != null ? host.getBackgroundColor() : "";
            // With a color, the client's view is wrapped in a FrameLayout that carries the item
            // params. Color.parseColor throws IllegalArgumentException on a string it cannot
            // parse.
            if (!TextUtils.isEmpty(backgroundColor)) {
                View background = new View(size.getContext());
                background.setBackgroundColor(Color.parseColor(backgroundColor));
                background.setTag(R.string.osu, "gdtdmmt");
                FrameLayout layout = new FrameLayout(size.getContext());
                wrapper = layout;
                layout.setLayoutParams(params);
                layout.addView(size);
                // The background is added on a later message-loop pass after the client's view, so
                // it comes later in drawing order. The index check keeps it from being added
                // twice.
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (background != null && layout != null && layout.indexOfChild(background) < 0) {
                            background.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            layout.addView(background);
                        }
                    }
                });
            } else {
                wrapper = size;
                wrapper.setLayoutParams(params);
            }
            rootView = wrapper;
            // Ties both host tickers, and the pause and flush of the pending queue, to the root
            // view's window attachment.
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Ticker ticker = JsBridgeView.this.host.getTicker();
                    if (ticker != null) {
                        ticker.start();
                    }
                    Ticker frameTicker = JsBridgeView.this.host.getFrameTicker();
                    if (frameTicker != null) {
                        frameTicker.start();
                    }

                    // The first attach invokes a handler by name instead of flushing. Each later
                    // reattach flushes the queue that was paused on detach.
                    if (firstAttach) {
                        firstAttach = false;
                        invokeHandler(((AnimatorSpec) null).handlerName);
                    } else {
                        pending.flush();
                    }
                }
                @Override
                public void onViewDetachedFromWindow(View v) {
                    Ticker ticker = JsBridgeView.this.host.getTicker();
                    if (ticker != null) {
                        ticker.stop();
                    }
                    Ticker frameTicker = JsBridgeView.this.host.getFrameTicker();
                    if (frameTicker != null) {
                        frameTicker.stop();
                    }

                    JsBridgeView.this.pending.pause();
                }
            });
        } else if (client instanceof ContainerLayoutNode) {
            rootView = this;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (client != null) {
            client.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (client != null) {
            client.setBounds(changed, l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets a default size first. With a client, the client's measure result replaces it
        // through getModelState and getModelKind.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (client != null) {
            client.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(client.getModelState(), client.getModelKind());
        }
    }

    public ViewComponent getClient() {
        return client;
    }

    /**
     * Never returns null; an unset title reads as empty.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Does nothing before a client is attached. The DelegatingListener is created and registered
     * on the client only once, and later calls just swap its delegate. A null delegate keeps
     * payload processing but drops the start and end callbacks.
     */
    public void attachListener(TouchEventListener delegate) {
        if (client == null) {
            return;
        }
        if (listener == null) {
            listener = new DelegatingListener(this);
            client.setAnimationConfig(listener);
        }
        listener.setDelegate(delegate);
    }
}
