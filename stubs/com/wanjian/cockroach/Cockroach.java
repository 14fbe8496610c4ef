/*
 * Small working replacement for the Cockroach crash guard, written from App's call: install()
 * hands every throwable that a thread leaves uncaught to the handler, instead of letting the
 * default handler end the process.
 */
package com.wanjian.cockroach;

public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private Cockroach() {
    }

    public static void install(final ExceptionHandler handler) {
        // Unlike the library, nothing keeps the main looper running after a throw on the main
        // thread.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handler.handlerException(thread, throwable);
            }
        });
    }
}
