package com.vivo.mobilead.plugin;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.model.ApiConstants;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The plugin update check, its address pointed at a server on this machine. The check posts
 * its values, and the executor's name of the POST method is a hidden string (empty here), so
 * the connection refuses it before anything is sent: the check ends in its failure path, which
 * hands the listener the message and the code in the order the listener declares.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginUpdateTaskTest {
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
        // PLUGIN_UPDATE_URL is static. It is reset so later tests don't aim at this stopped
        // server.
        ApiConstants.PLUGIN_UPDATE_URL = "";
    }

    @Test
    public void aFailedCheckTellsTheListenerWhy() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/plugin", exchange -> {
            // Never reached: the connection refuses the empty POST name before sending. The route
            // is there so a request that did go out would also fail.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        ApiConstants.PLUGIN_UPDATE_URL = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/plugin";
        List<String> heard = new ArrayList<>();

        new PluginUpdateTask(1, 6280, new PluginInterface.OnPluginUpdateListener() {
            @Override
            public void onSuccess(String plugin) {
                heard.add("success " + plugin);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                heard.add("failure " + msg + " " + errorCode);
            }
        }).call();

        // The two spaces come from an empty message followed by the code 40216. onSuccess is never
        // called.
        assertEquals(List.of("failure  40216"), heard);
    }
}
