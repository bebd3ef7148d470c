package app.percent.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.robolectric.RuntimeEnvironment;

import app.layout.node.LayoutNode;
import app.layout.node.ViewLayoutNode;
import app.percent.ViewContext;
import app.percent.view.style.StyleSet;

/** Wires a template component to its view and node the way the template loader does. */
public final class TemplateFixture {
    private TemplateFixture() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <C extends ViewComponent> C wire(C component, LayoutNode host, View view) {
        component.view = view;
        component.host = host;
        host.owner = component;
        host.enabled = true;
        if (host instanceof ViewLayoutNode) {
            ((ViewLayoutNode) host).view = view;
        }
        // Each helper and collection gets a fresh instance, so tests can add animators, bindings
        // or property providers straight away.
        component.nodeContext = new ViewContext(RuntimeEnvironment.getApplication());
        component.styleHelper = new StyleHelper();
        component.styleSet = new StyleSet();
        component.styleResolver = new SizeSpec();
        component.animationHandler = new PaddingSpec();
        component.animators = new ArrayList<>();
        component.bindings = new ArrayList<>();
        component.appliedProps = new HashMap<>();
        // LinkedHashMap keeps the providers in insertion order.
        component.propertyProviders = new LinkedHashMap<>();
        return component;
    }
}
