/*
 * Adapts the platform's EMV L2 AIDL service to the AbsBankCardReader contract, reading magnetic,
 * contact IC and contactless cards. beginReadCard starts card detection with a CheckCardListener.
 * A magnetic swipe is turned into a CardInfo at once, while an IC or RF card starts a PBOC flow
 * whose PBOCProcessListener answers each kernel prompt itself. That flow reads the card's number,
 * track 2, expiry and service code either at the online request or at a result of 1, and outcomes
 * are posted through AbsBankCardReader's static helpers to the inherited handler. Both listeners
 * share one SoftReference to that handler and the same service object, and stopReadCard cancels
 * detection and aborts the flow.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.Handler;
import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.common.utils.PrivateLogger;
import com.dralero.cpay.midsdk.dev.common.utils.TlvUtils;
import com.dralero.cpay.midsdk.dev.define.AbsBankCardReader;
import com.dralero.cpay.midsdk.dev.define.IBankCardReader;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardInfo;
import com.dralero.cpay.midsdk.dev.define.cardreader.CardReaderListener;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumCardType;
import com.dralero.cpay.midsdk.dev.define.cardreader.EnumReadCardType;
import com.dralero.cpay.midsdk.dev.define.pboc.EmvTag;
import com.dralero.smartpos.aidl.pboc.AidlCheckCardListener;
import com.dralero.smartpos.aidl.pboc.AidlEMVL2;
import com.dralero.smartpos.aidl.pboc.CardInfoData;
import com.dralero.smartpos.aidl.pboc.CardLoadLog;
import com.dralero.smartpos.aidl.pboc.CardTransLog;
import com.dralero.smartpos.aidl.pboc.EmvTransData;
import com.dralero.smartpos.aidl.pboc.PBOCListener;
import com.dralero.smartpos.aidl.pboc.ParcelableTrackData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;

/*package*/ class BankCardReaderImpl extends AbsBankCardReader {

    /**
     * Remote EMV L2 service; both listener classes are given this same object, so all card
     * operations go through it.
     */
    private AidlEMVL2 pbocDev;

    BankCardReaderImpl( AidlEMVL2 pbocDev ) {
        this.pbocDev = pbocDev;
    }

    @Override
    public void beginReadCard( EnumReadCardType cardType, int timeoutInSec, CardReaderListener listener ) {
        // cardSupport turns the requested card type into three flags, passed in the same order as
        // checkCard's first three arguments.
        boolean[] cardTypeArry = cardSupport( cardType );
        CheckCardListener checkCardListener = new CheckCardListener( pbocDev, handler );
        try {
            this.listener = listener;
            // The timeout is converted to milliseconds, e.g. 30 s becomes 30000; detection results
            // arrive later on checkCardListener, not as a return value.
            pbocDev.checkCard(
                    cardTypeArry[0], cardTypeArry[1], cardTypeArry[2], 1000 * timeoutInSec, checkCardListener
            );
        } catch( RemoteException e ) {
            e.printStackTrace();
            // Only this failure goes straight to the caller's listener on the calling thread; the
            // other results pass through the handler helpers.
            listener.onError( 102, "连接服务异常" );
        }
    }

    @Override
    public void stopReadCard() {
        // Detection is cancelled first and then any running PBOC flow is aborted; if
        // cancelCheckCard throws, abortPBOC is not reached because both calls share one try.
        try {
            pbocDev.cancelCheckCard();
            pbocDev.abortPBOC();
        } catch( RemoteException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Receives card detection events from the service. As a static nested class it cannot see the
     * outer reader's fields, so it keeps its own pbocDev and a soft reference to the handler, and
     * each callback drops its event with a warning once that reference has been cleared.
     */
    private static class CheckCardListener extends AidlCheckCardListener.Stub {

        private SoftReference<Handler> handlerRef;
        private AidlEMVL2 pbocDev;
        private PrivateLogger logger = PrivateLogger.getDefaultInstance();

        public CheckCardListener( AidlEMVL2 pbocDev, Handler handler ) {
            this.pbocDev = pbocDev;
            // This one SoftReference object is later handed to PBOCProcessListener, so both
            // listeners see the same handler or the same cleared reference.
            handlerRef = new SoftReference<Handler>( handler );
        }

        @Override
        public void onFindMagCard( ParcelableTrackData track ) throws RemoteException {
            if( handlerRef.get() == null ) {
                logger.warn( IBankCardReader.TAG, "Handler is null" );
                return;
            }
            CardInfo card = new CardInfo( EnumCardType.MAG_CARD );
            card.setCardNo( track.getCardNo() );
            // The '=' field separators are rewritten as 'D', the separator doReadICCardInfo splits
            // IC track 2 on, while the Info setters below keep the raw bytes.
            card.setTrack1( new String( track.getFirstTrackData() ).replace( "=", "D" ) );
            card.setTrack2( new String( track.getSecondTrackData() ).replace( "=", "D" ) );
            card.setTrack3( new String( track.getThirdTrackData() ).replace( "=", "D" ) );
            card.setTrack1Info( track.getFirstTrackData() );
            card.setTrack2Info( track.getSecondTrackData() );
            card.setTrack3Info( track.getThirdTrackData() );

            card.setExpDate( track.getExpireDate() );
            card.setServiceCode( track.getServiceCode() );
            // The encrypted track data is handed on as a hex string.
            card.setFormatTrackData( HexUtils.bytesToHexString( track.getTrackDataEncrypeData() ) );

            logger.info( IBankCardReader.TAG, "{CheckCardListener}-onFindMagCard" );
            AbsBankCardReader.onSuccess( handlerRef.get(), card );
        }

        @Override
        public void onSwipeCardFail() throws RemoteException {
            if( handlerRef.get() == null ) {
                logger.warn( IBankCardReader.TAG, "Handler is null" );
                return;
            }
            // A failed swipe is reported as error 101.
            AbsBankCardReader.onError( handlerRef.get(), 101, "刷卡失败" );
        }

        @Override
        public void onFindICCard() throws RemoteException {
            if( handlerRef.get() == null ) {
                logger.warn( IBankCardReader.TAG, "Handler is null" );
                return;
            }
            logger.info( IBankCardReader.TAG, "{CheckCardListener}-onFindICCard" );
            // The IC and RF setups differ only in EMV flow, slot type and the isRF flag given to
            // the process listener; the other settings are identical.
            EmvTransData param = new EmvTransData();
            /*********************EMV 配置参数************************/
            param.setTranstype( ( byte ) 0x24 );
            param.setEMVFlow( ( byte ) 1 );
            param.setConfirmCardNo( true );
            param.setRequestAmtPosition( ( byte ) 1 );
            param.setIsEcashEnable( false );
            param.setIsSmEnable( true );
            param.setIsForceOnline( true );
            param.setSlotType( ( byte ) 0 );
            param.setTransTypeSimpleFlow( true );
            /***********************************************************/
            pbocDev.processPBOC( param, new PBOCProcessListener( pbocDev, handlerRef, false ) );
        }

        @Override
        public void onFindRFCard() throws RemoteException {
            if( handlerRef.get() == null ) {
                logger.warn( IBankCardReader.TAG, "Handler is null" );
                return;
            }
            logger.info( IBankCardReader.TAG, "{CheckCardListener}-onFindRFCard" );
            // Same settings as onFindICCard apart from EMV flow 2 and slot type 1; isRF true makes
            // the process listener label the card RF_CARD.
            EmvTransData param = new EmvTransData();
            /*********************EMV 配置参数************************/
            param.setTranstype( ( byte ) 0x24 );
            param.setEMVFlow( ( byte ) 2 );
            param.setConfirmCardNo( true );
            param.setRequestAmtPosition( ( byte ) 1 );
            param.setIsEcashEnable( false );
            param.setIsSmEnable( true );
            param.setIsForceOnline( true );
            param.setSlotType( ( byte ) 1 );
            param.setTransTypeSimpleFlow( true );
            /***********************************************************/
            pbocDev.processPBOC( param, new PBOCProcessListener( pbocDev, handlerRef, true ) );
        }

        @Override
        public void onTimeout() throws RemoteException {
            if( handlerRef.get() == null ) {
                logger.warn( IBankCardReader.TAG, "Handler is null" );
                return;
            }
            // Timeout and cancellation go to their own handler helpers rather than being reported
            // as errors.
            AbsBankCardReader.onTimeout( handlerRef.get() );
        }

        @Override
        public void onCanceled() throws RemoteException {
            if( handlerRef.get() == null ) {
                logger.warn( IBankCardReader.TAG, "Handler is null" );
                return;
            }
            AbsBankCardReader.onCanceled( handlerRef.get() );
        }

        @Override
        public void onError( int i ) throws RemoteException {
            if( handlerRef.get() == null ) {
                logger.warn( IBankCardReader.TAG, "Handler is null" );
                return;
            }
            // The service's own error code is passed through unchanged.
            AbsBankCardReader.onError( handlerRef.get(), i, "读卡错误" );
        }
    }

    /**
     * Drives the PBOC flow for one IC or RF card; isRF only selects which card type is recorded in
     * the CardInfo it builds.
     */
    private static class PBOCProcessListener extends PBOCListener.Stub {

        private SoftReference<Handler> handlerRef;
        private AidlEMVL2 pbocDev;
        private PrivateLogger logger = PrivateLogger.getDefaultInstance();
        private boolean isRF;

        public PBOCProcessListener( AidlEMVL2 pbocDev, SoftReference<Handler> handlerRef, boolean isRF ) {
            this.pbocDev = pbocDev;
            this.handlerRef = handlerRef;
            this.isRF = isRF;
        }

        /**
         * 激活完成后，读取卡片相关数据
         *
         * @return TLV格式数据
         */
        private byte[] getICCardInfos() {
            // Builds the tag list for readKernelData: PAN (5A), track 2 equivalent (57), service
            // code (5F30) and expiry date (5F24), as the EMV standard numbers them;
            // doReadICCardInfo looks these same tags up in the reply.
            ByteArrayOutputStream readParams = new ByteArrayOutputStream();
            try {
                readParams.write( EmvTag.combine( 0x5A ) );
                readParams.write( EmvTag.combine( 0x57 ) );
                readParams.write( EmvTag.combine( 0x5F, 0x30 ) );
                readParams.write( EmvTag.combine( 0x5F, 0x24 ) );
                return readParams.toByteArray();
            } catch( IOException e ) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * 读取卡片信息
         *
         * @param cardType 卡片类型 （IC卡 非接触式CPU卡）
         * @return 卡片信息
         */
        private CardInfo doReadICCardInfo( EnumCardType cardType ) {
            CardInfo card = new CardInfo( cardType );
            // The kernel's TLV reply must fit in 1024 bytes. If len is 0 the card is returned with
            // only its type set; if the call throws, null is returned.
            byte[] readTLVCardInfoBuff = new byte[ 1024 ];
            int len = 0;
            try {
                // The return value is treated as the number of reply bytes written into the
                // buffer.
                len = pbocDev.readKernelData( getICCardInfos(), readTLVCardInfoBuff );
            } catch( RemoteException e ) {
                e.printStackTrace();
                return null;
            }
            // Only the first len bytes of the buffer hold the reply, so they are copied out before
            // TLV parsing; the resulting map is looked up by hex tag strings.
            if( len > 0 ) {
                byte[] effecBuff = new byte[ len ];
                System.arraycopy( readTLVCardInfoBuff, 0, effecBuff, 0, len );
                Map<String, String> map = TlvUtils.tlvToMap( effecBuff );
                String track2 = map.get( "57" );

                card.setTrack2( track2 );
                // The card number comes from tag 5A when present, otherwise from the part of track
                // 2 before the first 'D'. For track 2 "1234567890123456D2512201" that is
                // "1234567890123456"; with no 'D' the whole string is taken, and with neither
                // source the number stays unset.
                if( !map.containsKey( "5A" ) ) {
                    if( track2 != null ) {
                        String[] values = track2.split( "D" );
                        if( values.length > 0 ) {
                            String cardNo = values[ 0 ];
                            logger.debug( IBankCardReader.TAG, "Card No. from track2 >>> " + cardNo );
                            card.setCardNo( cardNo );
                        }
                    }
                } else {
                    card.setCardNo( map.get( "5A" ) );
                }

                // Without tag 5F24 the expiry is the first four characters after the 'D', "2512"
                // in the example above; a shorter or missing part leaves it unset.
                if( !map.containsKey( "5F24" ) ) {
                    if( track2 != null ) {
                        String[] values = track2.split( "D" );
                        if( values.length > 1 && values[ 1 ].length() >= 4 ) {
                            String expDate = values[ 1 ].substring( 0, 4 );
                            logger.debug( IBankCardReader.TAG, "Expire date from track2 >>> " + expDate );
                            card.setExpDate( expDate );
                        }
                    }
                } else {
                    card.setExpDate( map.get( "5F24" ) );
                }

                // Without tag 5F30 the service code is characters 4 to 6 after the 'D', "201" in
                // the example, which needs at least seven characters there.
                if( !map.containsKey( "5F30" ) ) {
                    if( track2 != null ) {
                        String[] values = track2.split( "D" );
                        if( values.length > 1 && values[ 1 ].length() >= 7 ) {
                            String serviceCode = values[ 1 ].substring( 4, 7 );
                            logger.debug( IBankCardReader.TAG, "Service code from track2 >>> " + serviceCode );
                            card.setServiceCode( serviceCode );
                        }
                    }
                } else {
                    card.setServiceCode( map.get( "5F30" ) );
                }

            }
            return card;
        }

        @Override
        public void requestImportAmount( int i ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[requestImportAmount]" );
            // Each kernel prompt is answered at once with fixed values so the flow runs without
            // user input; the amount supplied is always "0.01".
            pbocDev.importAmount( "0.01" );
        }

        @Override
        public void requestTipsConfirm( String s ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[requestTipsConfirm]" );
            pbocDev.importMsgConfirmRes( true );
        }

        @Override
        public void requestAidSelect( int i, String[] strings ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[requestAidSelect]" );
            // The AID choice is answered with 1 whatever candidates are offered.
            pbocDev.importAidSelectRes( 1 );
        }

        @Override
        public void requestEcashTipsConfirm() throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[requestEcashTipsConfirm]" );
            pbocDev.importECashTipConfirmRes( true );
        }

        @Override
        public void onConfirmCardInfo( CardInfoData cardInfoData ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[onConfirmCardInfo]" );
            pbocDev.importConfirmCardInfoRes( true );
        }

        @Override
        public void requestImportPin( int i, boolean b, String s ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[requestImportPin]" );
            // A fixed string is imported as the PIN; the prompt's arguments are ignored.
            pbocDev.importPin( "26888888FFFFFFFF" );
        }

        @Override
        public void requestUserAuth( int i, String s ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[requestUserAuth]" );
            pbocDev.importUserAuthRes( true );
        }

        @Override
        public void onRequestOnline() throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[onRequestOnline]" );
            // Card data is read at the online request and the flow is then aborted, so no online
            // authorization takes place. A successful read is delivered as success.
            CardInfo cardInfo = doReadICCardInfo( isRF ? EnumCardType.RF_CARD : EnumCardType.IC_CARD );
            pbocDev.abortPBOC();
            // doReadICCardInfo returns null only when the remote read threw, and that is reported
            // as error 102, the same code beginReadCard uses for a failed service call.
            if( cardInfo == null ) {
                AbsBankCardReader.onError( handlerRef.get(), 102, "连接服务异常" );
            } else {
                AbsBankCardReader.onSuccess( handlerRef.get(), cardInfo );
            }
        }

        @Override
        public void onReadCardOffLineBalance( String s, String s1, String s2, String s3 ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[onReadCardOffLineBalance]" );
            // Balance and log reads are not used by this reader: the flow is aborted and nothing
            // is posted to the handler.
            pbocDev.abortPBOC();
        }

        @Override
        public void onReadCardTransLog( CardTransLog[] cardTransLogs ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[onReadCardTransLog]" );
            pbocDev.abortPBOC();
        }

        @Override
        public void onReadCardLoadLog( String s, String s1, CardLoadLog[] cardLoadLogs ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[onReadCardLoadLog]" );
            pbocDev.abortPBOC();
        }

        @Override
        public void onTransResult( byte b ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[onTransResult]>>>" + Integer.toHexString( b ) );
            // Result 1 reads the card data as onRequestOnline does and reports success. Results 2
            // to 5 map to errors 104, 105, 103 and 106, and any other value to 107, so a result of
            // 4 posts error 103.
            switch( b ) {
                case 1:
                    CardInfo card = doReadICCardInfo( isRF ? EnumCardType.RF_CARD : EnumCardType.IC_CARD );
                    if( card == null ) {
                        AbsBankCardReader.onError( handlerRef.get(), 102, "连接服务异常" );
                    } else {
                        AbsBankCardReader.onSuccess( handlerRef.get(), card );
                    }
                    break;
                case 5:
                    AbsBankCardReader.onError( handlerRef.get(), 106, "请采用其它方式" );
                    break;
                case 2:
                    AbsBankCardReader.onError( handlerRef.get(), 104, "卡片拒绝" );
                    break;
                case 3:
                    AbsBankCardReader.onError( handlerRef.get(), 105, "交易终止" );
                    break;
                case 4:
                    AbsBankCardReader.onError( handlerRef.get(), 103, "交易降级" );
                    break;
                default:
                    AbsBankCardReader.onError( handlerRef.get(), 107, "PBOC错误" );
            }
            // endPBOC runs after every result, whichever branch posted it.
            pbocDev.endPBOC();
        }

        @Override
        public void onError( int i ) throws RemoteException {
            logger.debug( IBankCardReader.TAG, "{PBOC PROCESS}-[onError]" );
            // The kernel's error code is forwarded unchanged with a generic message.
            AbsBankCardReader.onError( handlerRef.get(), i, "PBOC错误" );
        }
    }
}
