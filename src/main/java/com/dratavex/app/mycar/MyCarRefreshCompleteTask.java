package com.dratavex.app.mycar;

/**
 * Ends the car list's pull-to-refresh indicator.
 */
class MyCarRefreshCompleteTask implements Runnable {
    final MyCarRefreshListener task;

    MyCarRefreshCompleteTask(MyCarRefreshListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.lvRefreshView.onRefreshComplete();
    }
}
