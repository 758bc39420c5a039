/*
 * Adapts a function into a DataSource: fetch passes the DataStoreException straight to that
 * function and returns whatever it yields, without using the continuation.
 */
package data;

import kotlin.coroutines.Continuation;

import datastore.DataSource;
import datastore.DataStoreException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class NewDataProvider implements DataSource {
   private final Function1 producer;

   public NewDataProvider(Function1 produceNewData) {
      Intrinsics.checkNotNullParameter(produceNewData, "produceNewData");
      this.producer = produceNewData;
   }

   @Override
   public Object fetch(DataStoreException exception, Continuation continuation) {
      return this.producer.invoke(exception);
   }
}
