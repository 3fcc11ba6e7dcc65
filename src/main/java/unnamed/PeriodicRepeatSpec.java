/*
 * Repeats a wrapped animation spec endlessly by folding playback time into one period. The period
 * is the clock's k plus its h, multiplied by 1,000,000. Each query wraps the time into that period
 * and delegates to the clock, with selectFinal choosing the end value. The reported duration is
 * Long.MAX_VALUE.
 */
package unnamed;

public final class PeriodicRepeatSpec implements RepeatSpec {
    public final FrameClock clock;
    public final long offset;
    public final long period;

    public PeriodicRepeatSpec(FrameClock infiniteRepeatable) {
        this.clock = infiniteRepeatable;
        int delayMillis = infiniteRepeatable.h();
        this.period = (infiniteRepeatable.k() + delayMillis) * 1000000L;
        this.offset = 0L;
    }

    @Override
    public final boolean a() {
        return true;
    }

    public final long wrapTime(long j) {
        long j2 = j + this.offset;
        // Times at or below zero clamp to the start; otherwise the remainder modulo the period is
        // used, so a period of 500 and a time of 1200 give 200.
        if (j2 <= 0) {
            return 0L;
        }
        long j3 = this.period;
        return j2 - ((j2 / j3) * j3);
    }

    public final af selectFinal(long j, af afVar, af afVar2, af afVar3) {
        long j2 = this.offset;
        long j3 = j + j2;
        long j4 = this.period;
        // Within the first period, the third argument is returned as is. Later, the clock is asked
        // for its value at the period's end, with the last two arguments swapped.
        return j3 > j4 ? this.clock.j(j4 - j2, afVar, afVar3, afVar2) : afVar2;
    }

    @Override
    public final af j(long j, af afVar, af afVar2, af afVar3) {
        long wrapTime = wrapTime(j);
        // Callers swap their last two values when calling selectFinal, so the clock's final
        // argument is either the caller's fourth value or the period-end value.
        return this.clock.j(wrapTime, afVar, afVar2, selectFinal(j, afVar, afVar3, afVar2));
    }

    @Override
    public final af l(long j, af afVar, af afVar2, af afVar3) {
        long wrapTime = wrapTime(j);
        return this.clock.l(wrapTime, afVar, afVar2, selectFinal(j, afVar, afVar3, afVar2));
    }

    @Override
    public final af m(af afVar, af afVar2, af afVar3) {
        // Querying at Long.MAX_VALUE sends the end value through the same wrapped-time path used
        // for any late time.
        return j(Long.MAX_VALUE, afVar, afVar2, afVar3);
    }

    @Override
    public final long p(af afVar, af afVar2, af afVar3) {
        return Long.MAX_VALUE;
    }
}
