#!/usr/bin/env python3
"""Stand-in for the music API and the control panel page (the real services can't be reached here).

One small HTTP server on localhost. The app reaches the API's hosts through it as its HTTP proxy
(the JVM's http.proxyHost/http.proxyPort), so it routes on the path alone; the panel page is asked
for directly. Its data is data.json beside this file:
  /panel                            the control panel: its JSON between "#JSON#" markers
  /tracks.json?client_id=&q=&limit= the tracks whose title, artist or genre hold every word of q
  /i1/tracks/ID/streams?client_id=  the track's stream links (only a preview for a SNIP track)
  /media/ID.128.mp3, /preview/ID.128.mp3
                                    the track's mp3 (silent frames of its length, or 30 s)
A client id that data.json doesn't know gets a "404 - Not Found" page; one over its request limit
gets the API's "max_nr_of_requests" error.
Usage: python3 server.py [PORT]   (8765 by default)
"""
import html
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')))
TRACKS = {track['id']: track for track in DATA['tracks']}
MEDIA_HOST = 'http://cf-media.sndcdn.com'
PREVIEW_MS = 30000
# One silent MPEG-1 Layer III frame: 128 kbit/s, 44.1 kHz, mono, 417 bytes, 26.12 ms of sound
SILENT_FRAME = b'\xff\xfb\x90\xc0' + bytes(413)


def to_json(value):
    return json.dumps(value, separators=(',', ':'))


def silent_mp3(milliseconds):
    return SILENT_FRAME * max(1, round(milliseconds / 26.12))


class Handler(BaseHTTPRequestHandler):

    def do_POST(self):
        self.rfile.read(int(self.headers.get('Content-Length', 0)))
        self.do_GET()

    def do_GET(self):
        url = urlsplit(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        if url.path == '/panel':
            panel = html.escape(to_json(DATA['panel']), quote=False)
            return self.answer(200, 'text/html', '<html><head><title>Control panel</title></head>'
                               '<body><p>#JSON#' + panel + '#JSON#</p></body></html>')
        media = re.fullmatch(r'/(media|preview)/(\d+)\.128\.mp3', url.path)
        if media and int(media.group(2)) in TRACKS:
            track = TRACKS[int(media.group(2))]
            full = media.group(1) == 'media' and track['policy'] != 'SNIP'
            return self.answer(200, 'audio/mpeg', silent_mp3(track['duration'] if full else PREVIEW_MS))
        if url.path == '/tracks.json' or url.path.startswith('/i1/tracks/'):
            client_id = query.get('client_id', '')
            if client_id in DATA['clients']['limited']:
                return self.answer(429, 'application/json', to_json({'errors': [{'meta': {
                    'rate_limit': {'bucket': 'by-client', 'max_nr_of_requests': 15000}}}]}))
            if client_id in DATA['clients']['valid']:
                if url.path == '/tracks.json':
                    return self.search(query)
                streams = re.fullmatch(r'/i1/tracks/(\d+)/streams', url.path)
                if streams and int(streams.group(1)) in TRACKS:
                    return self.streams(TRACKS[int(streams.group(1))], client_id)
        self.answer(404, 'text/html', '<html><body><h1>404 - Not Found</h1></body></html>')

    def search(self, query):
        words = [word.lower() for word in query.get('q', '').split('-') if word]
        found = [track for track in DATA['tracks']
                 if all(word in ' '.join([track['title'], track['user']['username'],
                                          track['genre'] or '']).lower() for word in words)]
        self.answer(200, 'application/json', to_json(found[:int(query.get('limit', 50))]))

    def streams(self, track, client_id):
        link = '%s/%s/%d.128.mp3?client_id=%s&track=%d'
        answer = {}
        if track['policy'] != 'SNIP':
            answer['http_mp3_128_url'] = link % (MEDIA_HOST, 'media', track['id'], client_id, track['id'])
        answer['preview_mp3_128_url'] = link % (MEDIA_HOST, 'preview', track['id'], client_id, track['id'])
        # '&' written as \u0026, as JSON allows and as the API writes its links
        self.answer(200, 'application/json', to_json(answer).replace('&', '\\u0026'))

    def answer(self, status, content_type, body):
        body = body if isinstance(body, bytes) else body.encode('utf-8')
        self.send_response(status)
        self.send_header('Content-Type', content_type)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    ThreadingHTTPServer(('localhost', port), Handler).serve_forever()
