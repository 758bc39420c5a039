/*
 * A single-slot lock for one ValueState waiter, built on the atomic _state field. tryLockState
 * claims a free slot by setting NONE. lock parks the caller by swapping NONE for its continuation,
 * or resumes at once if the slot is not NONE, for example PENDING after an unlock. unlock wakes a
 * parked waiter, or marks PENDING when nobody waits. releaseState clears the slot back to null.
 */
package coroutines;

import coroutines.internal.Empty;
import coroutines.internal.WaitQueue;
import coroutines.intrinsics.CoroutineIntrinsics;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

final class SuspendLock extends WaitQueue<ValueState> {

    private static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(SuspendLock.class, Object.class, "_state");
    // null when free, NONE or PENDING markers, or the suspended waiter
    private volatile Object _state;

    public SuspendLock() {

    }

    public static final AtomicReferenceFieldUpdater getStateUpdater() {
        return stateUpdater;
    }

    @Override
    public boolean tryLockState(ValueState owner) {
        AtomicReferenceFieldUpdater updater = stateUpdater;
        if (updater.get(this) != null) {
            return false;
        }
        // Only a null slot is claimed; any other state leaves the slot unchanged and returns
        // false.
        updater.set(this, States.getNone());
        return true;
    }

    public final Object lock(kotlin.coroutines.Continuation cont) {
        // The continuation is intercepted so that a later resume is dispatched through the
        // caller's dispatcher.
        kotlinx.coroutines.CancellableContinuationImpl lock = new kotlinx.coroutines.CancellableContinuationImpl(CoroutineIntrinsics.intercepted(cont), 1);
        lock.initCancellability();
        // Resume right away when the state is no longer NONE
        if (!getStateUpdater().compareAndSet(this, States.getNone(), lock)) {
            lock.resumeWith(kotlin.Unit.INSTANCE);
        }
        Object result = lock.getResult();
        if (result == CoroutineIntrinsics.suspended()) {
            kotlin.coroutines.jvm.internal.DebugProbesKt.probeCoroutineSuspended(cont);
        }
        if (result == CoroutineIntrinsics.suspended()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public kotlin.coroutines.Continuation[] releaseState(ValueState owner) {
        stateUpdater.set(this, null);
        return Empty.EMPTY;
    }

    public final void unlock() {
        AtomicReferenceFieldUpdater updater = stateUpdater;
        while (true) {
            Object state = updater.get(this);
            if (state == null) {
                return;
            }
            // PENDING already records a wakeup that no waiter has taken yet, so a second unlock
            // adds nothing.
            if (state == States.getPending()) {
                return;
            }
            if (state == States.getNone()) {
                if (stateUpdater.compareAndSet(this, state, States.getPending())) {
                    return;
                }
                continue;
            }
            // Any other state is the parked waiter. It is resumed only if this compareAndSet back
            // to NONE succeeds; if it fails, the loop reads the slot again.
            if (stateUpdater.compareAndSet(this, state, States.getNone())) {
                kotlin.coroutines.Continuation waiter = (kotlinx.coroutines.CancellableContinuationImpl) state;
                waiter.resumeWith(kotlin.Unit.INSTANCE);
                return;
            }
        }
    }

    public final boolean tryUnlock() {
        Object previous = stateUpdater.getAndSet(this, States.getNone());
        // True only when an unlock arrived while nobody waited, which left the slot at PENDING.
        return previous == States.getPending();
    }
}
