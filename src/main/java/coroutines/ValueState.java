/*
 * Shares one observable value among collectors. setValue stores a value that is not equal to the
 * current one and signals every registered collector's slot. Each collector runs a loop that
 * alternates between waiting on its slot and reading the newest state. A collector reads state
 * only after it is signalled, so values set in between are never delivered to it.
 */
package coroutines;

import coroutines.internal.NullValue;
import coroutines.intrinsics.CoroutineIntrinsics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.JobKt;

/**
 * Holds one current value (never a raw null: null is kept as NullValue.INSTANCE). Each collector
 * gets the current value, then each later value that is not equal to the one it got last; a
 * collector that is slow sees only the newest value.
 */
final class ValueState implements StateHolder {
    /**
     * Holds one slot per active collector; copy-on-write lets setValue walk the list while
     * collectors join or leave.
     */
    private final List<SuspendLock> slots = new CopyOnWriteArrayList<>();
    /**
     * Volatile so collectors can read it without taking the lock.
     */
    private volatile Object state;

    ValueState(Object initialValue) {
        this.state = initialValue;
    }

    @Override
    public Object getValue() {
        Object value = state;
        return value == NullValue.INSTANCE ? null : value;
    }

    @Override
    public void setValue(Object value) {
        Object boxed = value == null ? NullValue.INSTANCE : value;
        synchronized (this) {
            // An equal value changes nothing and signals no collector.
            if (state.equals(boxed)) {
                return;
            }
            state = boxed;
        }
        for (SuspendLock slot : slots) {
            slot.unlock();
        }
    }

    @Override
    public Object accept(Object value, Continuation continuation) {
        setValue(value);
        // Never suspends, so this state can itself be the consumer of another step.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Never ends by itself: the collector's coroutine is cancelled, or the consumer fails.
     */
    @Override
    public Object execute(ValueConsumer consumer, Continuation continuation) {
        SuspendLock slot = new SuspendLock();
        // The slot is registered before the loop starts, so every setValue from then on signals
        // it.
        slot.tryLockState(this);
        slots.add(slot);
        return new Collection(consumer, slot, continuation).start();
    }

    private final class Collection extends ContinuationImpl {
        private final ValueConsumer consumer;
        private final SuspendLock slot;
        /**
         * Null until the first send, so the first pass always delivers the current value.
         */
        private Object lastSent;
        /**
         * Tells a resumed call where it stopped: true after a delivery, so the next pass waits on
         * the slot; false after the wait, so the next pass reads state.
         */
        private boolean waiting;

        Collection(ValueConsumer consumer, SuspendLock slot, Continuation completion) {
            super(completion);
            this.consumer = consumer;
            this.slot = slot;
        }

        Object start() {
            return invokeSuspend(kotlin.Unit.INSTANCE);
        }

        @Override
        protected Object invokeSuspend(Object result) {
            try {
                ResultKt.throwOnFailure(result);
                while (true) {
                    if (waiting) {
                        waiting = false;
                        // The coroutine parks here only when tryUnlock fails and lock suspends; in
                        // every other case the loop goes straight back to reading state.
                        if (!slot.tryUnlock() && slot.lock(this) == CoroutineIntrinsics.suspended()) {
                            return CoroutineIntrinsics.suspended();
                        }
                        continue;
                    }
                    Object current = state;
                    JobKt.ensureActive(getContext());
                    waiting = true;
                    // A value equal to the last one delivered is not sent again, for example after
                    // a change from A to B and back to A.
                    if (lastSent == null || !lastSent.equals(current)) {
                        lastSent = current;
                        Object value = current == NullValue.INSTANCE ? null : current;
                        if (consumer.accept(value, this) == CoroutineIntrinsics.suspended()) {
                            return CoroutineIntrinsics.suspended();
                        }
                    }
                }
            } catch (Throwable failure) {
                // Both cancellation found by ensureActive and a failing consumer end here; the
                // slot is freed and removed so setValue stops signalling it.
                slot.releaseState(ValueState.this);
                slots.remove(slot);
                throw failure;
            }
        }
    }
}
