package cn.zaltador.big.http.custom

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * 通过此类发射数据流
 */
class UploadOnSubscribe: FlowableOnSubscribe<Any> {
    private var flowableEmitter: FlowableEmitter<Any>?=null //发射器
    override fun subscribe(emitter: FlowableEmitter<Any>) {
        flowableEmitter=emitter
        // Subscribers start at zero progress.
        emitter?.onNext(0)
    }
    fun onRead(progress:Int){
        // Progress of 100 or more is emitted, then completes the stream.
        flowableEmitter?.onNext(progress)
        if(progress>=100) flowableEmitter?.onComplete()
    }
}
