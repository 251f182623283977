/*
 * Wraps a ConcurrentHashMap whose values are paired with a nanoTime deadline. put sets the
 * deadline, and live() checks it on every get and containsKey, pushing it forward under ACCESSED.
 * One TimerTask per map hands purge to the shared thread pool, so the timer thread only schedules.
 * Iteration and size skip or drop expired entries but never renew them.
 */
package com.obviro.common.collections;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A thread-safe map whose entries expire a set time after they were put (CREATED) or after they
 * were last read (ACCESSED). An expired entry is gone as soon as it is looked at; the shared timer
 * also purges each map now and then, until WebCollectionShutdown stops it.
 */
public class ExpiringMap<K, V> extends AbstractMap<K, V> {

	public enum ExpirationPolicy {
		CREATED, ACCESSED
	}

	/**
	 * Shared by every map for the purges; stopped when the web app stops.
	 */
	public static final Timer timer = new Timer("ExpiringMap", true);

	/**
	 * Shared by every map for the work that it hands off; stopped when the web app stops.
	 */
	public static final ExecutorService listenerService = Executors.newCachedThreadPool(r -> {
		// Daemon threads, so the pool never keeps the JVM running.
		Thread t = new Thread(r, "ExpiringMap-listener");
		t.setDaemon(true);
		return t;
	});

	private final ConcurrentHashMap<K, Entry<V>> entries = new ConcurrentHashMap<K, Entry<V>>();
	private final long expirationNanos;
	private final ExpirationPolicy policy;

	private ExpiringMap(long expirationNanos, ExpirationPolicy policy) {
		this.expirationNanos = expirationNanos;
		this.policy = policy;
		// The purge period equals the expiry time in milliseconds, at least 1 because Timer
		// rejects a zero period: a 600 ms expiry purges every 600 ms, and a 500 ns expiry every 1
		// ms.
		long period = Math.max(1L, TimeUnit.NANOSECONDS.toMillis(expirationNanos));
		try {
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs the purge off the timer thread, which all maps share.
					listenerService.execute(ExpiringMap.this::purge);
				}
			}, period, period);
		} catch (IllegalStateException stopped) {
			// the timer is stopped: expired entries are still dropped when they are looked at
		}
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public V get(Object key) {
		Entry<V> entry = live(key);
		return entry == null ? null : entry.value;
	}

	@Override
	public boolean containsKey(Object key) {
		return live(key) != null;
	}

	@Override
	public V put(K key, V value) {
		// The deadline is now plus the expiry time; an old value that has already expired is
		// reported as absent, as if it had been purged.
		Entry<V> old = entries.put(key, new Entry<V>(value, System.nanoTime() + expirationNanos));
		return old == null || old.isExpired() ? null : old.value;
	}

	@Override
	public V remove(Object key) {
		Entry<V> old = entries.remove(key);
		return old == null || old.isExpired() ? null : old.value;
	}

	@Override
	public void clear() {
		entries.clear();
	}

	@Override
	public int size() {
		// Purges first so that the count skips entries that have already expired; an entry can
		// still expire right after.
		purge();
		return entries.size();
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return new AbstractSet<Map.Entry<K, V>>() {

			@Override
			public Iterator<Map.Entry<K, V>> iterator() {
				// A weakly consistent iterator over the backing map; it never throws on concurrent
				// change.
				Iterator<Map.Entry<K, Entry<V>>> it = entries.entrySet().iterator();
				return new Iterator<Map.Entry<K, V>>() {
					// Looks one live entry ahead, so hasNext is only a null check.
					Map.Entry<K, V> next = advance();

					private Map.Entry<K, V> advance() {
						while (it.hasNext()) {
							Map.Entry<K, Entry<V>> e = it.next();
							if (!e.getValue().isExpired()) {
								// An immutable copy of the pair, so setValue throws and nothing
								// writes back; iteration does not renew ACCESSED entries.
								return new SimpleImmutableEntry<K, V>(e.getKey(), e.getValue().value);
							}
						}
						return null;
					}

					@Override
					public boolean hasNext() {
						return next != null;
					}

					@Override
					public Map.Entry<K, V> next() {
						if (next == null) {
							throw new NoSuchElementException();
						}
						Map.Entry<K, V> current = next;
						next = advance();
						return current;
					}
				};
			}

			@Override
			public int size() {
				return ExpiringMap.this.size();
			}
		};
	}

	/**
	 * The live entry for the key, its time renewed under ACCESSED; an expired one is removed.
	 */
	private Entry<V> live(Object key) {
		Entry<V> entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		if (entry.isExpired()) {
			// The two-argument remove drops only this exact entry, so a value that another thread
			// put in between survives.
			entries.remove(key, entry);
			return null;
		}
		if (policy == ExpirationPolicy.ACCESSED) {
			// Under ACCESSED each successful read restarts the full expiry period; expiresAt is
			// volatile so that other threads see the new deadline.
			entry.expiresAt = System.nanoTime() + expirationNanos;
		}
		return entry;
	}

	private void purge() {
		entries.values().removeIf(Entry::isExpired);
	}

	private static final class Entry<V> {
		final V value;
		volatile long expiresAt;

		Entry(V value, long expiresAt) {
			this.value = value;
			this.expiresAt = expiresAt;
		}

		boolean isExpired() {
			// The subtraction keeps the test right across nanoTime wraparound; a deadline equal to
			// now counts as expired, so a zero expiry expires at once.
			return System.nanoTime() - expiresAt >= 0;
		}
	}

	public static final class Builder {
		/**
		 * Defaults: expiry 60 seconds after creation.
		 */
		private long expiration = 60;
		private TimeUnit unit = TimeUnit.SECONDS;
		private ExpirationPolicy policy = ExpirationPolicy.CREATED;

		public Builder expiration(long duration, TimeUnit timeUnit) {
			this.expiration = duration;
			this.unit = timeUnit;
			return this;
		}

		public Builder expirationPolicy(ExpirationPolicy expirationPolicy) {
			this.policy = expirationPolicy;
			return this;
		}

		public <K, V> ExpiringMap<K, V> build() {
			return new ExpiringMap<K, V>(unit.toNanos(expiration), policy);
		}
	}
}
