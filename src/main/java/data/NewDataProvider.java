package data;

import coroutines.ContinuationHandle;

import datastore.DataSource;
import datastore.DataStoreException;

import functions.SingleArgFunction;

import runtime.NullChecks;

public final class NewDataProvider implements DataSource {
   private final SingleArgFunction producer;

   /**
    * produceNewData must be non-null.
    */
   public NewDataProvider(SingleArgFunction produceNewData) {
      NullChecks.checkNotNullParameter(produceNewData, "produceNewData");
      this.producer = produceNewData;
   }

   /**
    * The continuation is unused. The producer's result for the given exception is returned
    * directly, on the calling thread.
    */
   @Override
   public Object fetch(DataStoreException exception, ContinuationHandle continuation) {
      return this.producer.invoke(exception);
   }
}
