# Stand-in for ESPN's site API: a small HTTP server on this machine that answers the app from
# espn-data.txt beside it. Run from the project's root: python3 stubs/espn_server.py [port]
import datetime, json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlsplit

TODAY = datetime.date.today()
GAMES = []  # (league, season, week, day as yyyyMMdd, event)
for line in open('stubs/espn-data.txt'):
    if not line.startswith('#'):
        id, league, season, week, day, time, away, away_score, home, home_score, status = line.split()
        day = datetime.date.fromisoformat(day) if len(day) > 3 else TODAY + datetime.timedelta(int(day))
        start = datetime.datetime.combine(day, datetime.time.fromisoformat(time)).astimezone(datetime.timezone.utc)
        GAMES.append((league, season, week, f'{day:%Y%m%d}', dict(
            id=id, startDate=f'{start:%Y-%m-%dT%H:%M:%SZ}', awayTeam=away, awayScore=json.loads(away_score),
            homeTeam=home, homeScore=json.loads(home_score), status=status)))


# By day: dates=yyyyMMdd, today by default. By season: dates=season&week=N, by default the newest
# season's first week; the filters have every season, and the weeks of the one shown.
def scoreboard(games, query, url):
    seasons = sorted({g[1] for g in games if g[1] != '0'}, reverse=True)
    season = query.get('dates', seasons[0] if seasons else f'{TODAY:%Y%m%d}')
    weeks = sorted({g[2] for g in games if g[1] == season}, key=int)
    week = query.get('week', weeks and weeks[0])
    return dict(events=[g[4] for g in games if (g[1], g[2]) == (season, week) or not seasons and g[3] == season],
                filters=[dict(year=int(s), url=f'{url}?dates={s}', weeks=[
                    dict(name=f'Week {w}', url=f'{url}?dates={s}&week={w}') for w in weeks if s == season]) for s in seasons])


# From the finished games: most wins first, then fewest losses.
def standings(games):
    records = {}
    for g in (g[4] for g in games if g[4]['status'] == 'Final'):
        home_won = g['homeScore'] > g['awayScore']
        records.setdefault(g['homeTeam' if home_won else 'awayTeam'], [0, 0])[0] += 1
        records.setdefault(g['awayTeam' if home_won else 'homeTeam'], [0, 0])[1] += 1
    teams = sorted(records.items(), key=lambda record: (-record[1][0], record[1][1]))
    return dict(teams=[dict(name=name, wins=wins, losses=losses) for name, (wins, losses) in teams])


# /{sport}/{league}/scoreboard, standings or summary?event=id
class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        path, query = url.path.split('/'), dict(parse_qsl(url.query))
        games = [g for g in GAMES if len(path) == 4 and g[0] == path[2]]
        body = games and {'scoreboard': lambda: scoreboard(games, query, url.path[1:]), 'standings': lambda: standings(games),
                          'summary': lambda: next((g[4] for g in games if g[4]['id'] == query.get('event')), None)
                          }.get(path[3], lambda: None)()
        self.send_response(200 if body else 404)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode() if body else b'')


server = HTTPServer(('localhost', int(sys.argv[1]) if len(sys.argv) > 1 else 8089), Handler)
print(f'ESPN stand-in on http://localhost:{server.server_port}/', flush=True)
server.serve_forever()
