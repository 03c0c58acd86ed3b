/*
 * Turns one Result into a single report on a held callback: a failure is passed on as a
 * three-element list, and a success is encoded with ValueEncoder and passed on instead. The
 * integer kind, fixed at construction, picks a switch branch. Branches differ only in how the
 * success value is typed before encoding: it is dropped and replaced by null, or cast to String,
 * JsonObject, JsonArray, List or JsonValue. A value of type Absent becomes null before any cast.
 * Failure handling is the same in every branch, and invoke returns Unit.VALUE after one call to
 * callback.d, unless a cast throws first.
 */
package app.reporting;

import app.codec.ValueEncoder;
import app.collections.Lists;
import app.core.Absent;
import app.core.Result;
import app.core.Unit;
import app.text.Formatter;

import android.util.Log;

import io.sentry.X0_2;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Implements Kotlin's Function1 as a raw type, so invoke takes any Object but casts it straight to
 * Result. Any other argument fails with ClassCastException before the callback is touched. Both
 * fields are final and public, so an instance cannot change after construction and can be invoked
 * repeatedly with the same behaviour.
 */
final
public class ResultCallback
implements Function1 {
    // Selects how a successful value is cast before it is encoded.
    public final int kind;
    /**
     * Receives every outcome of invoke through its d method: either the failure list or the value
     * returned by ValueEncoder.encode. It is never replaced, and nothing in this class checks it
     * for null.
     */
    public final X0_2 callback;

    /**
     * Stores both arguments without validation. A null callback only surfaces as a
     * NullPointerException when invoke reaches callback.d. Any kind outside 0 to 28, negatives
     * included, is accepted here and later selects the default JsonArray branch.
     */
    public ResultCallback(X0_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }


    /**
     * Casts the input to Result, then switches on kind. Every branch first calls
     * Result.exceptionOf on result.value and treats a non-null Throwable as failure, skipping the
     * success path entirely. A failed result is therefore never cast or passed to ValueEncoder.
     * The return value is always Unit.VALUE, so callers learn the outcome only through the
     * callback.
     */
    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        // The cast runs before the switch, so a wrong input type fails the same way whatever kind
        // is set.
        Result result = (Result) input;
        switch (kind) {
            // Kind 0 discards the success payload: whatever result.value holds, the callback gets
            // ValueEncoder.encode(null). Ten kinds behave this way: 0, 5, 8, 11, 13, 16, 17, 19,
            // 22 and 24. For them, only the failure path carries data.
            case 0: {
                // Only the null or non-null result of this call decides the branch; result.value
                // itself is not inspected for failure anywhere else.
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    // A TracedException already carries structured fields, so they are forwarded
                    // in a fixed order: value, then message, then extras. The callback sees
                    // elements by position, so reordering these assignments changes the reported
                    // layout for every consumer.
                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        // The extras map object itself goes into element 2; this code makes no
                        // copy of it, and null extras are not replaced.
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        // The array is sized for exactly three elements, matching the three
                        // elements built on the non-traced path, so both failure shapes have the
                        // same length.
                        list = Lists.listOf(values);
                    } else {
                        // Any other Throwable becomes three Strings. The first is the simple class
                        // name, for example IllegalStateException. The second is toString, which
                        // by default is the fully qualified name plus ": " and the message when
                        // one exists. The third is built by Formatter.concat from the labels, the
                        // cause (possibly null) and Android's stack trace text.
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    // Both failure shapes meet at this one call, so the callback must handle
                    // either the TracedException layout or the all-String layout in the same list.
                    this.callback.d(list);
                } else {
                    // A literal null is encoded here, not result.value, so a success value of any
                    // type, including Absent, is dropped.
                    this.callback.d(ValueEncoder.encode(null));
                }

                // Unit.VALUE only satisfies Function1's return type; it tells the caller nothing
                // about success or failure.
                return Unit.VALUE;
            }
            // Kind 1 expects the success value to be a String, an Absent or null. A value of "ok"
            // is encoded as that string, while Absent or null is encoded as a null String. Kinds
            // 12, 14, 18 and 20 follow the same rule.
            case 1: {
                // The failure check comes first, so a failed Result never reaches the String cast
                // below and cannot cause a ClassCastException.
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    // Absent is mapped to null before the cast so it does not throw. Any other
                    // non-String value, such as an Integer, throws ClassCastException here, and
                    // the callback is not called at all for that invocation.
                    this.callback.d(ValueEncoder.encode((String) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 2 treats the success value as a JsonObject, with Absent or null passed on as a
            // null JsonObject. Kinds 3, 6, 7, 10, 21, 23, 27 and 28 do the same.
            case 2: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    // The cast fixes the static type of the argument. If ValueEncoder.encode is
                    // overloaded, the compiler picks the JsonObject version from that type, not
                    // from the runtime class.
                    this.callback.d(ValueEncoder.encode((JsonObject) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 3 behaves exactly like kind 2: a failure list, or an encoded JsonObject with
            // Absent turned into null.
            case 3: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        // Worked case: new IOException("disk") with no cause gives element 0
                        // "IOException" and element 1 "java.io.IOException: disk". Element 2
                        // combines the cause label with a null cause and the stack trace.
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonObject) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 4 casts the success value to JsonArray. Kinds 25 and 26 and the default branch
            // do the same, so an unrecognised kind produces the same output as kind 4.
            case 4: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    // A value that is a JsonObject rather than a JsonArray fails this cast with
                    // ClassCastException, even though the neighbouring kinds accept it.
                    this.callback.d(ValueEncoder.encode((JsonArray) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 5, like kind 0, reports success as ValueEncoder.encode(null) no matter what
            // result.value contains.
            case 5: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        // getSimpleName returns an empty string for an anonymous Throwable
                        // subclass, so element 0 can be empty on this path while element 1 still
                        // names the class.
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    this.callback.d(ValueEncoder.encode(null));
                }

                return Unit.VALUE;
            }
            // Kind 6 casts the success value to JsonObject after turning Absent into null.
            case 6: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonObject) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 7 is another JsonObject kind; its success and failure handling match kinds 2, 3
            // and 6 line for line.
            case 7: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        // Android's Log.getStackTraceString returns an empty string when the
                        // throwable or any cause in its chain is an UnknownHostException, so the
                        // stack trace part of element 2 can be empty on this path.
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonObject) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 8 drops the success value and encodes null.
            case 8: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    this.callback.d(ValueEncoder.encode(null));
                }

                return Unit.VALUE;
            }
            // Kind 9 is the only branch that casts to java.util.List. The cast is raw, so it
            // checks only that the value implements List, not the types of its elements.
            case 9: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    // An Absent value becomes a null List here, so encode receives null rather
                    // than an empty list.
                    this.callback.d(ValueEncoder.encode((List) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 10 casts to JsonObject, with Absent turned into null first.
            case 10: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonObject) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 11 ignores the success value and encodes null.
            case 11: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    this.callback.d(ValueEncoder.encode(null));
                }

                return Unit.VALUE;
            }
            // Kind 12 casts the success value to String; an Absent becomes a null String rather
            // than an empty one.
            case 12: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((String) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 13 encodes null on success regardless of the payload.
            case 13: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    // On this path the list keeps each field's own type, whereas the other path
                    // always produces three Strings. Consumers must not assume element 0 is a
                    // String.
                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    this.callback.d(ValueEncoder.encode(null));
                }

                return Unit.VALUE;
            }
            // Kind 14 expects a String success value; for example "abc" is passed to encode
            // unchanged, and a number would throw ClassCastException.
            case 14: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((String) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 15 is the only branch that casts to JsonValue; Absent or null are encoded as a
            // null JsonValue.
            case 15: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonValue) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 16 discards the success value and always encodes null.
            case 16: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    this.callback.d(ValueEncoder.encode(null));
                }

                return Unit.VALUE;
            }
            // Kind 17 discards the success value and always encodes null, the same as kind 16.
            case 17: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    this.callback.d(ValueEncoder.encode(null));
                }

                return Unit.VALUE;
            }
            // Kind 18 casts the success value to String after mapping Absent to null.
            case 18: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((String) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 19 discards the success value and encodes null.
            case 19: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    this.callback.d(ValueEncoder.encode(null));
                }

                return Unit.VALUE;
            }
            // Kind 20 casts the success value to String; non-String values throw before the
            // callback runs.
            case 20: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((String) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 21 casts the success value to JsonObject, with Absent or null encoded as a null
            // JsonObject.
            case 21: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonObject) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 22 discards the success value and encodes null.
            case 22: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    this.callback.d(ValueEncoder.encode(null));
                }

                return Unit.VALUE;
            }
            // Kind 23 casts the success value to JsonObject after replacing Absent with null.
            case 23: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonObject) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 24, the last of the ten discarding kinds, encodes null on success.
            case 24: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    this.callback.d(ValueEncoder.encode(null));
                }

                return Unit.VALUE;
            }
            // Kind 25 casts the success value to JsonArray, with Absent turned into null.
            case 25: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonArray) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 26 casts the success value to JsonArray, exactly like kind 25.
            case 26: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonArray) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 27 casts the success value to JsonObject after turning Absent into null.
            case 27: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonObject) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Kind 28 is the highest explicit case and casts the success value to JsonObject.
            case 28: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    this.callback.d(ValueEncoder.encode((JsonObject) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
            // Reached by any kind other than 0 to 28, for example 29 or -1. It casts the success
            // value to JsonArray, so such values behave like kind 4 instead of failing.
            default: {
                Throwable throwable = Result.exceptionOf(result.value);

                if (throwable != null) {
                    List<Object> list;

                    if (throwable instanceof TracedException) {
                        Object[] values = new Object[3];
                        TracedException traced = (TracedException) throwable;
                        HashMap extras = traced.extras;
                        values[0] = traced.value;
                        values[1] = traced.message;
                        values[2] = extras;
                        list = Lists.listOf(values);
                    } else {
                        list = Lists.listOf(new String[]{throwable.getClass().getSimpleName(), throwable.toString(),
                                Formatter.concat("Cause: ", throwable.getCause(), ", Stacktrace: ", Log.getStackTraceString(throwable))});
                    }
                    this.callback.d(list);
                } else {
                    Object value = result.value;
                    // An Absent value becomes a null JsonArray, and any non-JsonArray value throws
                    // ClassCastException, so an unexpected kind combined with an object payload
                    // ends in an exception rather than a report.
                    this.callback.d(ValueEncoder.encode((JsonArray) (value instanceof Absent ? null : value)));
                }

                return Unit.VALUE;
            }
        }
    }
}
