/*
 * Stand-in for LitePal's model base class (org.litepal.guolindev:core is not served here).
 */
package org.litepal.crud;

import org.litepal.LitePal;
import org.litepal.crud.callback.SaveCallback;

/**
 * Imitates only LitePal's asynchronous save-or-update, with SaveExecutor nested here instead of
 * LitePal's own executor class.
 */
public class LitePalSupport {

    public SaveExecutor saveOrUpdateAsync(String... conditions) {
        return new SaveExecutor(this, conditions);
    }

    public static class SaveExecutor {
        private final LitePalSupport model;
        private final String[] conditions;

        SaveExecutor(LitePalSupport model, String[] conditions) {
            this.model = model;
            this.conditions = conditions;
        }

        /** Writes on a worker thread and answers on the main thread. */
        public void listen(final SaveCallback callback) {
            LitePal.executor.execute(new Runnable() {
                @Override
                public void run() {
                    final boolean success = LitePal.saveOrUpdate(model, conditions);
                    LitePal.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(success);
                        }
                    });
                }
            });
        }
    }
}
