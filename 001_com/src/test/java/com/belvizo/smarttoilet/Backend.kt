package com.belvizo.smarttoilet

import com.lzy.okgo.OkGo
import org.junit.rules.ExternalResource
import stubserver.StubServer
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.TimeUnit

/**
 * Starts Debian's mosquitto and the stand-in server (stubs/server, fresh data each time) on free
 * ports of this machine, and points the app's settings (ApiConfig's system properties) at them.
 */
class Backend : ExternalResource() {
    lateinit var server: StubServer
    var brokerPort = 0
    private var broker: Process? = null

    public override fun before() {
        brokerPort = ServerSocket(0).use { it.localPort }
        val conf = File.createTempFile("mosquitto", ".conf").apply {
            writeText("listener $brokerPort 127.0.0.1\nallow_anonymous true\npersistence false\n")
            deleteOnExit()
        }
        val exe = listOf("/usr/sbin/mosquitto", "/usr/bin/mosquitto").firstOrNull { File(it).canExecute() }
            ?: error("mosquitto not installed: apt-get install -y mosquitto")
        val log = File("target/mosquitto.log")
        broker = ProcessBuilder(exe, "-c", conf.path).redirectErrorStream(true).redirectOutput(log).start()
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (true) {
            try {
                Socket().use { it.connect(InetSocketAddress("127.0.0.1", brokerPort), 200) }; break
            } catch (e: Exception) {
                check(broker!!.isAlive) { "mosquitto exited: " + log.readText() }
                check(System.nanoTime() < deadline) { "mosquitto did not listen on $brokerPort" }
                Thread.sleep(50)
            }
        }
        server = StubServer.start(0, File("stubs/server/data.json"), "tcp://127.0.0.1:$brokerPort")
        System.setProperty("smarttoilet.base_url", server.baseUrl())
        System.setProperty("smarttoilet.mqtt_host", "127.0.0.1")
        System.setProperty("smarttoilet.mqtt_port", brokerPort.toString())
    }

    public override fun after() {
        // Each test has its own sandbox (AppTestRunner): let its worker threads end so that the
        // sandbox can be collected.
        io.reactivex.schedulers.Schedulers.shutdown()
        OkGo.getInstance().okHttpClient.let { it.dispatcher().executorService().shutdown(); it.connectionPool().evictAll() }
        server.stop()
        broker?.destroy()
        broker?.waitFor(5, TimeUnit.SECONDS)
    }
}
