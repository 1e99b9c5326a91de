-- Chat server stand-in: prosody's configuration for the app's chat server xmpp.chatserver.example (c2s on
-- 127.0.0.1:5222 without TLS, the pubsub service with the score node, a SOCKS5 proxy for file transfer).
-- stubs.xmpp.ChatServer starts it as `prosody --config stubs/xmpp/prosody.cfg.lua -F` with CHAT_SERVER_DIR set
-- to a folder under the build directory, which holds its data, pid file and log.

local dir = ENV_CHAT_SERVER_DIR or "target/prosody"

run_as_root = true
data_path = dir .. "/data"
pidfile = dir .. "/prosody.pid"
log = { info = dir .. "/prosody.log" }
certificates = dir .. "/certs"

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
authentication = "internal_hashed"

modules_enabled = { "disco", "roster", "saslauth", "smacks", "ping", "register", "posix" }
modules_disabled = { "s2s", "tls" }

-- Only admins may create pubsub nodes and publish: the score server's account.
admins = { "scores@xmpp.chatserver.example" }

proxy65_ports = { 7777 }
proxy65_interfaces = { "127.0.0.1" }

VirtualHost "xmpp.chatserver.example"

Component "pubsub.xmpp.chatserver.example" "pubsub"

Component "proxy.xmpp.chatserver.example" "proxy65"
    proxy65_address = "127.0.0.1"
