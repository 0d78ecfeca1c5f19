/*
 * Actions the review screen requests: sign and accept, reject, abort, and submit an unsigned
 * rejection of a pending transaction.
 */
package com.db.coo.secureauthenticator.activities.transactionreview;

import app.ui3.Presenter;
import app.transaction.TransactionRecord;

interface TransactionReviewPresenter extends Presenter {
    void confirmTransaction(TransactionRecord transaction);

    void rejectTransaction(TransactionRecord transaction);

    void abortTransaction();

    void confirmWithNotification(TransactionRecord transaction);
}
