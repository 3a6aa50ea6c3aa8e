/*
 * Abstract two-step operation over a coroutine AtomicOp: subclasses compute a result and then
 * apply it, with the op held in a property that must be set first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.internal.AtomicOp;

public abstract class AtomicOperation {
   public AtomicOp<?> atomicOp;

   public abstract void apply(AtomicOp<?> op, Object result);

   public abstract Object compute(AtomicOp<?> op);

   /**
    * Throws Kotlin's uninitialized-property exception if setAtomicOp has not run.
    */
   public final AtomicOp<?> getAtomicOp() {
      AtomicOp<?> op = this.atomicOp;
      if (op == null) {
         Intrinsics.throwUninitializedPropertyAccessException("atomicOp");
      }

      return op;
   }

   public final void setAtomicOp(AtomicOp<?> op) {
      this.atomicOp = op;
   }
}
