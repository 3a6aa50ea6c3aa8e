package unnamed;

public abstract class AtomicOperation {
   public AtomicOpHandle<?> atomicOp;

   public abstract void apply(AtomicOpHandle<?> op, Object result);

   public abstract Object compute(AtomicOpHandle<?> op);

   /**
    * An unset atomicOp is reported through Checks, so setAtomicOp must run before this getter.
    */
   public final AtomicOpHandle<?> getAtomicOp() {
      AtomicOpHandle<?> op = this.atomicOp;
      if (op == null) {
         Checks.throwUninitializedProperty("atomicOp");
      }

      return op;
   }

   public final void setAtomicOp(AtomicOpHandle<?> op) {
      this.atomicOp = op;
   }
}
