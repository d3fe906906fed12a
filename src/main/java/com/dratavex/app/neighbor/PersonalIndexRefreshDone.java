/*
 * Ends the pull-to-refresh state of PersonalIndexActivity's list; PersonalIndexRefreshListener
 * posts it when the network is down.
 */
package com.dratavex.app.neighbor;

class PersonalIndexRefreshDone implements Runnable {
    final PersonalIndexRefreshListener listener;

    PersonalIndexRefreshDone(PersonalIndexRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.pullToRefreshView.onRefreshComplete();
    }
}
