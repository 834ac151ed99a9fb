package api;

import feg.android.lib.myaccount.data.model.retrofit.GetTransactionHistoryRequestBody;
import feg.android.lib.myaccount.data.model.retrofit.NewUrlTemplateResponse;

import kotlin.coroutines.Continuation;

import transactions.TransactionHistoryResponse;

import zx.f_2;
import zx.i_2;
import zx.o_2;

/**
 * Network endpoints for transaction history and URL templates; each call is a suspend function
 * that takes a Continuation.
 */
public interface TransactionApi {
    @o_2("client/detailedTransactionHistory")
    Object getTransactionHistory(@zx.a_2 GetTransactionHistoryRequestBody getTransactionHistoryRequestBody, @i_2("channel") String channel, @i_2("refresh") boolean refresh, Continuation<? super TransactionHistoryResponse> continuation);

    @f_2("client/getUrlResponse")
    Object getUrlResponse(@i_2("urlType") String urlType, Continuation<? super NewUrlTemplateResponse> continuation);

    abstract class DefaultImpls {
        // Bit 2 of the mask selects the default channel, bit 4 the default refresh flag
        public static Object getTransactionHistory$default(TransactionApi api, GetTransactionHistoryRequestBody body, String channel, boolean refresh, Continuation continuation, int mask, Object superCallMarker) {
            // A non-null marker means a super call, which this default-argument bridge cannot
            // route, so it throws instead.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTransactionHistory");
            }
            return api.getTransactionHistory(body, (mask & 2) != 0 ? "mobile" : channel, (mask & 4) != 0 ? true : refresh, continuation);
        }
    }
}
