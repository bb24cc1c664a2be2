// Stand-in for Google Play services' Task: a task that is already complete, with a result or a failure.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T>
{
	final T result;
	final Exception failure;

	public Task(T result, Exception failure)
	{
		this.result = result;
		this.failure = failure;
	}

	public boolean isSuccessful()
	{
		return failure == null;
	}

	public T getResult()
	{
		// Returns the result even after a failure, unlike Play services, which throws.
		return result;
	}

	public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener)
	{
		listener.onComplete(this);
		return this;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<T> listener)
	{
		if (isSuccessful())
			listener.onSuccess(result);
		return this;
	}
}
