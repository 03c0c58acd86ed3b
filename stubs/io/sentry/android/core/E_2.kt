// Stand-in for a Sentry Android core type (io.sentry.android.core) that ShareHelper only holds.
package io.sentry.android.core

interface E_2
