/*
 * A one-second tick stream that counts a shared time value down or up and emits it. pause, resume,
 * stop, addSeconds, setTime and reset change that atomic state from any thread, and the next tick
 * reflects it. A countdown pauses itself when it reaches zero. stop is permanent, because nothing
 * clears the stopped flag.
 */
package ua.gardarix.quizzen.quiz;

import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;

public class Timer extends Flowable<Long> {
    private Flowable<Long> flowable;
    private boolean countBackwards = true;
    /**
     * Starts true, so ticks are emitted from the first second after subscribing without a resume()
     * call.
     */
    private AtomicBoolean resumed = new AtomicBoolean(true);
    private AtomicBoolean stopped = new AtomicBoolean(false);
    private AtomicLong time = new AtomicLong();
    private long initialTime;

    public Timer(int seconds, boolean countBackwards) {

        initialTime = seconds;
        time.set(seconds);
        this.countBackwards = countBackwards;

        initializeFlowable();
    }

    /**
     * Each tick is dropped while paused and ends the stream once stopped. The check happens at the
     * next tick, so stop takes effect up to a second later.
     */
    private void initializeFlowable() {
        flowable = Flowable.interval(1, TimeUnit.SECONDS)
                .takeWhile(aLong -> !stopped.get())
                .filter(aLong -> resumed.get())
                .map(aLong -> {
                    long timeNow = time.addAndGet(countBackwards ? -1 : 1);
                    // Starting from 3 backwards, the timer emits 2, 1, 0 and then pauses, so time
                    // stays at 0 until addSeconds or setTime and a resume.
                    if (countBackwards && timeNow <= 0) pause();
                    return timeNow;
                });
    }

    public long getTime() {
        return time.get();
    }

    public void setTime(long time) {
        this.time.set(time);
    }

    public void pause() {
        resumed.set(false);
    }

    public void resume() {
        resumed.set(true);
    }

    public void stop() {
        stopped.set(true);
    }

    public void addSeconds(int seconds) {
        time.addAndGet(seconds);
    }

    /**
     * Restores the starting value but does not change the paused or stopped state.
     */
    public void reset(){
        time.set(initialTime);
    }

    /**
     * Each subscriber gets its own interval, but all of them update the same time value, so two
     * subscribers make it change twice per second.
     */
    @Override
    protected void subscribeActual(Subscriber<? super Long> s) {
        flowable.subscribe(s);
    }
}
