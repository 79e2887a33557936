/*
 * Supplies the applet base type the client extends: a Container whose lifecycle hooks and
 * page-address setters are all empty, so any behaviour comes from the client's own overrides.
 */
package rx.applet;

import rx.awt.Container;

/**
 * The client's base: a container the host sizes, draws from through its back buffer and sends
 * input to, with the applet life cycle. Each lifecycle method does nothing unless the client
 * overrides it.
 */
public class Applet extends Container {
    /** The address the client's code came from; nothing here reads it, so it is not kept. */
    public void setCodeBase(String codeBase) {
    }

    /** The address of the page holding the client; nothing here reads it, so it is not kept. */
    public void setDocumentBase(String documentBase) {
    }

    public void init() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
    }
}
